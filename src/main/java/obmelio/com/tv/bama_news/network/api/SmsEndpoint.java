package obmelio.com.tv.bama_news.network.api;

import b.b.f;
import b.b.t;

public interface SmsEndpoint {

    @f(a = "HttpService.ashx?service=SendArray")
    b.b_2<Integer> sendArray(@t(a = "username") String username,
                           @t(a = "password") String password,
                           @t(a = "to") String to,
                           @t(a = "message") String mess,
                           @t(a = "from") String from,
                           @t(a = "flash") String flash);
}
