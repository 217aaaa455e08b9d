/*
 * Signs a user in by phone number with a five-digit code. On creation it fetches an OTP line from
 * ApiService; once that arrives, the done button sends a generated code through MessagingService
 * to the entered eleven-character number and reveals the verify field, the verify button and the
 * resend link. Verify compares the typed code against every code kept in otpCodes, and a match
 * calls register. The token it returns is stored in PostDatabase before SplashScreenActivity
 * starts. State moves through three fields: otpLine from the fetch, phoneNumber from the last send
 * and otpCodes from each generated code.
 */
package obmelio.com.tv.bama_news;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import obmelio.com.tv.bama_news.network.ApiStatus;
import obmelio.com.tv.bama_news.network.RegisterResponse;
import obmelio.com.tv.bama_news.network.banner.ApiService;
import obmelio.com.tv.bama_news.network.banner.MessagingService;
import obmelio.com.tv.bama_news.storage.PostDatabase;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class LoginRegisterActivity extends AppCompatActivity {

    @BindView(R.id.text_inputNumber)
    EditText inputText;
    @BindView(R.id.text_verify_code)
    TextView input_verify;
    @BindView(R.id.bt_done)
    Button bt_done;
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.bt_verify)
    Button bt_verify;
    @BindView(R.id.text_didnt_get_code)
    TextView text_send_code_again;

    /**
     * Gains one entry per code sent and is cleared only when a resend targets a number other than
     * phoneNumber.
     */
    List<String> otpCodes = new ArrayList<>();
    /**
     * Null until fetchOtpLine succeeds; it is passed as the third argument of every sendMessage
     * call.
     */
    String otpLine;
    /**
     * Set by each send and read by bt_verify_click, so the number registered is the one the code
     * went to, not whatever is typed afterwards.
     */
    private String phoneNumber;

    private void authenticatePhone(String phone) {
        ApiService apiService = new ApiService();
        apiService.register(phone, new ApiService.RegisterCallback() {
            @Override
            public void onResult(RegisterResponse response) {
                // A null response is treated as a connection failure: nothing is saved and the
                // screen stays open.
                if (response == null) {
                    Snackbar.make(container, getString(R.string.internet_connection_failed_message), Snackbar.LENGTH_LONG).show();
                    return;
                }
                PostDatabase postDatabase = new PostDatabase(LoginRegisterActivity.this);
                postDatabase.saveToken(response.getToken());
                Intent i = new Intent(LoginRegisterActivity.this,SplashScreenActivity.class);
                startActivity(i);
                // finish() removes this screen from the back stack, so leaving
                // SplashScreenActivity does not return here.
                finish();
            }
        });
    }

    private void loadOtpLine() {
        requestOtpLine();
    }

    private void requestOtpLine() {
        ApiService apiService = new ApiService();
        apiService.fetchOtpLine(new ApiService.OtpLineCallback() {
            @Override
            public void onSuccess(ApiStatus status) {
                if(status!=null)
                {
                    Log.i("LoginRegisterActivity", "OnResult: OTP line received");
                    // The done button is enabled only here, after otpLine is known, because
                    // doneBt_click passes otpLine to sendMessage.
                    bt_done.setEnabled(true);
                    otpLine=status.getCode();
                }else {
                    Snackbar snackbar = Snackbar.make(container,getString(R.string.internet_connection_failed_message),Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
            }

            @Override
            public void onFailure(boolean networkError) {
                Snackbar snackbar = Snackbar.make(container, getString(R.string.internet_connection_failed_message), Snackbar.LENGTH_LONG);
                snackbar.show();
            }
        });
    }

    // Five-digit code sent by SMS; every code sent to the current number is remembered and any of
    // them is accepted.
    private int generateOtpCode() {
        // nextInt(90000) yields 0 to 89999, so codes span 10000 to 99999 and always have five
        // digits; for example, 0 gives 10000 and 89999 gives 99999.
        int randomNum = 10000 + new SecureRandom().nextInt(90000);
        otpCodes.add(String.valueOf(randomNum));
        Log.i("LoginRegisterActivity", "generate_otp_code");
        return randomNum;
    }

    @OnClick(R.id.bt_verify)
    public void bt_verify_click() {
        // An empty entry shows the fixed message; a non-empty entry that matches no stored code
        // ends the loop with no visible result.
        if (!input_verify.getText().toString().equals("")) {
            for (String otpCode : otpCodes) {
                Log.i("LoginRegisterActivity", "bt_verify_click");
                if (input_verify.getText().toString().equals(otpCode)) {
                    authenticatePhone(phoneNumber);
                    // break keeps register from running twice if the same code was generated more
                    // than once.
                    break;
                }
            }
        } else {
            Snackbar snackbar = Snackbar.make(container, "\u0644\u0637\u0641\u0627 \u0648\u0631\u0648\u062f\u06cc\u0647\u0627\u06cc \u062e\u0648\u062f \u0631\u0627 \u06a9\u0646\u062a\u0631\u0644 \u06a9\u0646\u06cc\u062f", Snackbar.LENGTH_LONG);
            snackbar.show();
        }

    }

    @OnClick(R.id.bt_done)
    public void doneBt_click() {
        // Only input of exactly eleven characters is accepted, so a ten-character entry falls to
        // the else branch.
        if (!inputText.getText().equals("") && inputText != null && inputText.getText().length() == 11) {
            MessagingService messagingService = new MessagingService();
            phoneNumber = inputText.getText().toString();
            messagingService.sendMessage(phoneNumber, String.valueOf(generateOtpCode()), otpLine);
            // After sending, the form switches to the verify step: the done button is hidden so it
            // cannot send again, and later sends go through the text_didnt_get_code link.
            input_verify.setVisibility(View.VISIBLE);
            bt_done.setVisibility(View.GONE);
            bt_verify.setVisibility(View.VISIBLE);
            bt_verify.setEnabled(true);
            text_send_code_again.setVisibility(View.VISIBLE);
        } else {
            Snackbar snackbar = Snackbar.make(container, "\u0644\u0637\u0641\u0627 \u0648\u0631\u0648\u062f\u06cc\u0647\u0627\u06cc \u062e\u0648\u062f \u0631\u0627 \u06a9\u0646\u062a\u0631\u0644 \u06a9\u0646\u06cc\u062f", Snackbar.LENGTH_LONG);
            snackbar.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_register);
        ButterKnife.bind(this);
        // The resend link stays hidden until doneBt_click has sent a first code.
        text_send_code_again.setVisibility(View.GONE);
        // Runs after ButterKnife.bind because the callbacks use bt_done and container.
        loadOtpLine();
    }
    @OnClick(R.id.text_didnt_get_code)
    public void text_send_code_again_click(){
        MessagingService messagingService = new MessagingService();
        // Codes sent to an earlier number do not prove this one.
        if (!inputText.getText().toString().equals(phoneNumber)) {
            otpCodes.clear();
        }
        // The current input becomes the target, so resending after editing the number sends the
        // new code to the new number.
        phoneNumber = inputText.getText().toString();
        messagingService.sendMessage(phoneNumber, String.valueOf(generateOtpCode()), otpLine);
        Snackbar snackbar = Snackbar.make(container, "\u06a9\u062f \u0645\u062c\u062f\u062f\u0627 \u0627\u0631\u0633\u0627\u0644 \u0634\u062f", Snackbar.LENGTH_LONG);
        snackbar.show();
    }
}
