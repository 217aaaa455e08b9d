/*
 * Sends a one-time code by SMS through an external HTTP gateway, using the SendArray call in
 * SmsEndpoint. The text is a fixed prefix followed by otpCode. The call is fire-and-forget: only
 * the gateway's integer reply is logged, so callers never learn whether it was delivered.
 */
package obmelio.com.tv.bama_news.network.banner;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import obmelio.com.tv.bama_news.network.api.SmsEndpoint;

public class MessagingService {
    private Retrofit retrofit;

    public MessagingService() {
        // The field is always null in a new object, so each instance builds its own Retrofit.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder().baseUrl("http://sms.sunwaysms.com/smsws/")
                    .addConverterFactory(GsonConverterFactory.create()).build();
        }
    }

    public void sendMessage(String phone, String otpCode, String from) {

        SmsEndpoint api = retrofit.create(SmsEndpoint.class);
        // The arguments follow the endpoint's order: username, password, recipient, text, sender,
        // and flash, which is always "true".
        api.sendArray("YOUR_SMS_USERNAME", "YOUR_SMS_PASSWORD", phone,
                "\u06a9\u062f \u0648\u0631\u0648\u062f \u0628\u0647 \u0634\u0648 \u062a\u06cc \u0648\u06cc : " + otpCode,
                from, "true").enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                Log.i("MessagingAPI", "onResponsemessaing: " + response.body());
            }

            // A network failure is ignored, so no caller learns that the message was not sent.
            @Override
            public void onFailure(Call<Integer> call, Throwable t) {

            }
        });
    }
}
