/*
 * Runs phone-number sign-in with a one-time code. onCreate binds views and fetches the OTP line;
 * only a successful fetch enables the done button. Done sends a random five-digit code to the
 * typed number by SMS and remembers every code sent; verify compares the typed code with all
 * remembered codes, and a match registers the number, saves the returned token in the local
 * database and restarts at the splash screen. Resend clears the remembered codes only when the
 * number changed.
 */
package obmelio.com.magenta.bama_news;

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

import obmelio.com.magenta.bama_news.api.ResponseCode;
import obmelio.com.magenta.bama_news.api.ApiMessage;
import obmelio.com.magenta.bama_news.api.service.ApiService;
import obmelio.com.magenta.bama_news.api.service.SmsService;
import obmelio.com.magenta.bama_news.database.DatabaseHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class LoginRegisterActivity extends AppCompatActivity {
    /**
     * Null until fetchOtpLine succeeds; it is passed to sendSms with every code.
     */
    String otpLine;
    /**
     * Holds every code sent for the current number, so an earlier code still passes verification
     * after a resend.
     */
    List<String> sentCodes=new ArrayList<>();
    @BindView(R.id.text_inputNumber)
    EditText inputText;
    @BindView(R.id.text_didnt_get_code)
    TextView text_send_code_again;
    @BindView(R.id.text_verify_code)
    TextView input_verify;
    @BindView(R.id.bt_done)
    Button bt_done;
    @BindView(R.id.bt_verify)
    Button bt_verify;
    @BindView(R.id.container)
    LinearLayout container;

    /**
     * A null response shows the connection message and stays here; otherwise the token is saved
     * before SplashScreenActivity starts and this activity finishes.
     */
    private void registerAndLogin(String number){
       ApiService service=new ApiService();
        service.registerPhone(number, new ApiService.RegisterCallback() {
            @Override
            public void onRegistered(ApiMessage response) {
                if (response == null) {
                    Snackbar.make(container,getString(R.string.internet_connection_failed_message),Snackbar.LENGTH_LONG).show();
                    return;
                }
                DatabaseHelper db=new DatabaseHelper(LoginRegisterActivity.this);
                db.saveUserToken(response.getValue());
                Intent i=new Intent(LoginRegisterActivity.this,SplashScreenActivity.class);
                startActivity(i);
                finish();
            }
        });
    }

    private void initialize(){
        fetchOtpLine();
    }



    private void fetchOtpLine(){
        ApiService apiService=new ApiService();
        apiService.loadOtpLine(new ApiService.OtpLineCallback() {
            @Override
            public void onOtpLine(ResponseCode line) {
                // Only this branch enables the done button and stores the line code.
                if(line!=null){
                    Log.i("LoginRegisterActivity", "OnResult: "+line.getCode());
                    bt_done.setEnabled(true);
                    otpLine=line.getCode();
                }else{
                    Snackbar.make(container,getString(R.string.internet_connection_failed_message),Snackbar.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(boolean error) {
                Snackbar.make(container,getString(R.string.internet_connection_failed_message),Snackbar.LENGTH_LONG).show();
            }
        });
    }
    /**
     * nextInt(90000) gives 0 to 89999, so adding 10000 yields 10000 to 99999, always five digits;
     * for example 42 becomes 10042.
     */
    private int generateOtp(){
        SecureRandom r=new SecureRandom();
        int num= r.nextInt(90000)+10000;
        sentCodes.add(String.valueOf(num));
        return num;
    }

    private String phoneNumber;
    /**
     * Empty input shows a fixed message; non-empty input that matches no sent code falls through
     * with no action.
     */
    @OnClick(R.id.bt_verify)
    public void bt_verify_click(){
        if(!input_verify.getText().toString().equals("")) {
            for (String s :sentCodes){
                if(input_verify.getText().toString().equals(s)){
                    // phoneNumber is the number captured when a code was sent, not what the number
                    // field holds now.
                    registerAndLogin(phoneNumber);
                    return;
                }

            }
        }else{
            Snackbar.make(container,"\u0644\u0637\u0641\u0627 \u0648\u0631\u0648\u062f\u06cc\u0647\u0627\u06cc \u062e\u0648\u062f \u0631\u0627 \u06a9\u0646\u062a\u0631\u0644 \u06a9\u0646\u06cc\u062f",Snackbar.LENGTH_LONG).show();
        }


    }
    @OnClick(R.id.bt_done)
    public void doneBt_click(){
        // Besides the other checks, the entry must be exactly 11 characters long to send a code;
        // anything else shows the same fixed message as empty verify input.
        if(!inputText.getText().equals("") && inputText!=null && inputText.getText().length()==11){
            SmsService service=new SmsService();
           phoneNumber=inputText.getText().toString();
            service.sendSms(phoneNumber,String.valueOf(generateOtp()),otpLine);
            // After sending, the screen swaps the done button for the code field, the verify
            // button and the resend link.
            input_verify.setVisibility(View.VISIBLE);
            bt_done.setVisibility(View.GONE);
            bt_verify.setVisibility(View.VISIBLE);
            bt_verify.setEnabled(true);
            text_send_code_again.setVisibility(View.VISIBLE);
        }else{
            Snackbar.make(container,"\u0644\u0637\u0641\u0627 \u0648\u0631\u0648\u062f\u06cc\u0647\u0627\u06cc \u062e\u0648\u062f \u0631\u0627 \u06a9\u0646\u062a\u0631\u0644 \u06a9\u0646\u06cc\u062f",Snackbar.LENGTH_LONG).show();
        }


    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_register);
        ButterKnife.bind(this);
        // The resend link stays hidden until doneBt_click has sent a first code.
        text_send_code_again.setVisibility(View.GONE);
        initialize();
    }

    @OnClick(R.id.text_didnt_get_code)
    public void text_send_code_again_click(){
        SmsService service=new SmsService();
        // Codes sent to an earlier number do not prove this one.
        if(!inputText.getText().toString().equals(phoneNumber)){
            sentCodes.clear();
        }
        // The number is re-read from the field, so a later verify registers the number shown at
        // resend time.
        phoneNumber=inputText.getText().toString();
        service.sendSms(phoneNumber,String.valueOf(generateOtp()),otpLine);
        // Each resend adds one more valid code; two resends to the same number leave three codes
        // that all verify.
        Snackbar.make(container,"\u06a9\u062f \u0645\u062c\u062f\u062f\u0627 \u0627\u0631\u0633\u0627\u0644 \u0634\u062f",Snackbar.LENGTH_LONG).show();
    }
}
