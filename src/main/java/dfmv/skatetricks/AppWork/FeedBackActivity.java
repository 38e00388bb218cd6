/*
 * A feedback screen with subject and message fields and two buttons. Send checks that both fields
 * have non-blank text, then offers an email intent to the user through a chooser. Back finishes
 * this screen and starts HomeActivity. The context is wrapped with ViewPump so the default font
 * set in App applies to this layout.
 */
package dfmv.skatetricks.AppWork;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import dfmv.skatetricks.HomeActivity;
import dfmv.skatetricks.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class FeedBackActivity extends AppCompatActivity {

    private EditText subjectInput;
    private EditText messageInput;
    private Button backButton;
    private TextView feedbackTitle;
    private ImageView logoView;
    private Button sendButton;
    private View sendButtonView;
    private View backButtonView;

    private void goHome(){
        // Finishing before starting HomeActivity keeps this screen out of the back stack.
        finish();
        startActivity(new Intent(this, HomeActivity.class));
    }

    //region --------------------- Bind UI & click events

    private void bindViews(View root) {

        logoView = root.findViewById(R.id.ivLogo);
        sendButton = root.findViewById(R.id.btAdventure);
        feedbackTitle = root.findViewById(R.id.tvFeedBack);
        subjectInput = root.findViewById(R.id.editText);
        messageInput = root.findViewById(R.id.editText2);
        backButton = root.findViewById(R.id.btBack);

        // This is the same view as sendButton, fetched again as a plain View to attach the click
        // listener.
        sendButtonView = root.findViewById(R.id.btAdventure);
        sendButtonView.setOnClickListener(v -> onSendClicked(v));

        backButtonView = root.findViewById(R.id.btBack);
        backButtonView.setOnClickListener(v -> onBackClicked(v));

    }

    private void onSendClicked(View view) {
        sendFeedbackEmail();
    }

    private void onBackClicked(View view) {
        goHome();
    }

    private void sendFeedbackEmail(){

        String errorMessage;

        // Both fields must hold non-whitespace text; otherwise the "fill in the fields" message is
        // shown instead.
        if (!App.isEmpty(subjectInput) && ! App.isEmpty(messageInput)) {

            Intent intent = new Intent(Intent.ACTION_SEND);
            // The "message/rfc822" MIME type narrows the chooser to apps that handle email
            // messages.
            intent.setType("message/rfc822");
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
            intent.putExtra(Intent.EXTRA_SUBJECT, subjectInput.getText().toString());
            intent.putExtra(Intent.EXTRA_TEXT, messageInput.getText().toString());

            try {
                startActivity(Intent.createChooser(intent, "Send mail..."));
                // On success the method returns here, so the error toast below is skipped.
                return;
            } catch (ActivityNotFoundException ex) {
                errorMessage = getResources().getString(R.string.mailError);
            }


        } else {
            errorMessage = getString(R.string.mailEditText);
        }

        // A single toast covers both failure cases: blank fields and no email app.
        App.showShortToast(errorMessage);

    }

    //endregion --------------------- Bind UI & click events

    //region --------------------- Lifecycle

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the ViewPump interceptor from App change views as they
        // are inflated.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);

        // The decor view is used as the root for lookups, and it is read only after setContentView
        // has inflated the layout.
        View root = getWindow().getDecorView();

        bindViews(root);

    }

    //endregion --------------------- Lifecycle
}
