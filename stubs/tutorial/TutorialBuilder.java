// Stand-in for the tutorial overlay library: with(activity).setLayout(id).show() lays the inflated
// layout over the whole screen (the activity's content view); a tap on it removes it.
package tutorial;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class TutorialBuilder {
    private final Activity activity;
    private int layout;

    private TutorialBuilder(Activity activity) {
        this.activity = activity;
    }

    public static TutorialBuilder with(Activity activity) {
        return new TutorialBuilder(activity);
    }

    public TutorialBuilder setLayout(int layout) {
        this.layout = layout;
        return this;
    }

    public void show() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View overlay = LayoutInflater.from(activity).inflate(layout, content, false);
        overlay.setOnClickListener(v -> content.removeView(v));
        content.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
