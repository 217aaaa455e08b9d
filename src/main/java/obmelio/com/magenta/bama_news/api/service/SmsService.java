/*
 * Sends a one-time login code by text message through an external SMS gateway, using its own
 * Retrofit client built in the constructor. sendSms fills in the gateway's account fields and
 * flash flag, prefixes the token with fixed text, and enqueues the request without reporting back.
 */
package obmelio.com.magenta.bama_news.api.service;

import android.util.Log;

import obmelio.com.magenta.bama_news.api.endpoint.SmsEndpoint;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SmsService {
    private Retrofit retrofit;

    public SmsService() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl("http://sms.sunwaysms.com/smsws/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
    }

    // Sends the login code to the given number through the SMS gateway.
    public void sendSms(String number, String token, String from) {
        // The gateway's integer reply is only logged and failures are ignored, so callers cannot
        // tell whether the code was delivered; the message is the fixed prefix followed directly
        // by the token.
        retrofit
                .create(SmsEndpoint.class)
                .sendArray("YOUR_SMS_USERNAME", "YOUR_SMS_PASSWORD", number, "کد ورود به آوانو: " + token, from, "true")
                .enqueue(new Callback<Integer>() {
                          @Override
                          public void onResponse(Call<Integer> call, Response<Integer> response) {
                              Log.i("MessagingAPI", "onResponsemessaing: " + response.body());
                          }

                          @Override
                          public void onFailure(Call<Integer> call, Throwable t) {
                          }
                      }
                );
    }
}
