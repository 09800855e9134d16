/*
 * Shows TrainIntroduceActivity with a fixed layout and title. There are no views to bind and no
 * extras to read, so onCreate just inflates the layout and sets up the title bar. IntentBuilder_
 * starts this class with no extras.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.zenleren.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.jaldafen.abroadaccuratehealthy.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

public final class TrainIntroduceActivity_ extends TrainIntroduceActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first, then the title bar is set up, then its text, in that order.
        setContentView(R.layout.activity_train_introduce);
        initTitleBar();
        setTitleText(R.string.zenleren_train_introduce);
    }

    public static TrainIntroduceActivity_.IntentBuilder_ intent(Context context) {
        return new TrainIntroduceActivity_.IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<TrainIntroduceActivity_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, TrainIntroduceActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity context can receive a result. Any other context starts the screen
            // plainly and drops requestCode.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode, null);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }
    }
}
