/*
 * A TextView that reveals text one character at a time. animateText stores the text and resets the
 * position, then posts a Runnable on a Handler. Each run shows one more character and reposts
 * itself after characterDelay milliseconds (60 by default).
 */
package dfmv.skatetricks.AppWork;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class Typewriter extends AppCompatTextView {

    private CharSequence text;

    private int index;

    private long characterDelay = 60;

    private Handler handler = new Handler();

    public Typewriter(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    private Runnable typingTask = new Runnable() {

        @Override
        public void run() {

            // Set next substring to view
            setText(text.subSequence(0, index++));

            // Continue animation
            if(index <= text.length()){
                handler.postDelayed(typingTask, characterDelay);
            }

        }
    };

    public void animateText(CharSequence text) {

        this.text = text;
        index = 0;

        setText("");
        // Removing pending callbacks stops an earlier animation, so two calls in a row do not
        // interleave their characters.
        handler.removeCallbacks(typingTask);
        handler.postDelayed(typingTask, characterDelay);
    }

    public void setCharacterDelay(long characterDelay) {
        // The new delay applies from the next scheduled step, including a step of an animation
        // already running.
        this.characterDelay = characterDelay;
    }
}
