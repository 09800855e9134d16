/*
 * Supplies the intent builder for this subclass, so the upload service is started through
 * UploadHighListService_.intent(context).
 */
package com.jaldafen.abroadaccuratehealthy.monitor.zenleren.serivce;

import android.content.Context;

import org.androidannotations.api.builder.ServiceIntentBuilder;

public final class UploadHighListService_ extends UploadHighListService {

    public static UploadHighListService_.IntentBuilder_ intent(Context context) {
        return new UploadHighListService_.IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ServiceIntentBuilder<UploadHighListService_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            // Every intent built here names UploadHighListService_ as the service class.
            super(context, UploadHighListService_.class);
        }
    }
}
