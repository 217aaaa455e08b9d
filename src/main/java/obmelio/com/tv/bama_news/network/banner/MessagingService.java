package obmelio.com.tv.bama_news.network.banner;

import android.util.Log;

import b.d;
import b.l;
import b.m;

import obmelio.com.tv.bama_news.network.api.SmsEndpoint;

public class MessagingService {
    private m retrofit;

    public MessagingService() {
        if (retrofit == null) {
            retrofit = new m.a_2().a("http://sms.sunwaysms.com/smsws/")
                    .a(b.a.a.a_2.a()).a();
        }
    }

    public void sendMessage(String phone, String otpCode, String project) {

        SmsEndpoint api = retrofit.a(SmsEndpoint.class);
        api.sendArray("YOUR_SMS_USERNAME", "YOUR_SMS_PASSWORD", phone,
                "\u06a9\u062f \u0648\u0631\u0648\u062f \u0628\u0647 \u0634\u0648 \u062a\u06cc \u0648\u06cc : " + otpCode,
                project, "true").a(new d<Integer>() {
            @Override
            public void a(b.b_2<Integer> call, l<Integer> response) {
                Log.i("MessagingAPI", "onResponsemessaing: " + response.b());
            }

            @Override
            public void a(b.b_2<Integer> call, Throwable t) {

            }
        });
    }
}
