/*
 * Keeps every Builder setting in one Bundle that is parcelled whole, but only the skip-zero-size
 * flag and the suffixes can be read back, an unset one giving false or null, unlike the library's
 * Configurations, which has a getter for each setting.
 */
package com.jaiselrahman.filepicker.config;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for FilePicker's Configurations, which no registry serves: the picker's settings, made
 * with Builder and handed to the picker as a Parcelable extra.
 */
public class Configurations implements Parcelable {

    private final Bundle values;

    private Configurations(Bundle values) {
        this.values = values;
    }

    public boolean isSkipZeroSizeFiles() {
        return values.getBoolean("skipZeroSizeFiles");
    }

    public String[] getSuffixes() {
        return values.getStringArray("suffixes");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(values);
    }

    public static final Creator<Configurations> CREATOR = new Creator<Configurations>() {
        @Override
        public Configurations createFromParcel(Parcel in) {
            return new Configurations(in.readBundle(Configurations.class.getClassLoader()));
        }

        @Override
        public Configurations[] newArray(int size) {
            return new Configurations[size];
        }
    };

    public static class Builder {

        private final Bundle values = new Bundle();

        public Builder setCheckPermission(boolean checkPermission) {
            values.putBoolean("checkPermission", checkPermission);
            return this;
        }

        public Builder setShowImages(boolean showImages) {
            values.putBoolean("showImages", showImages);
            return this;
        }

        public Builder setShowAudios(boolean showAudios) {
            values.putBoolean("showAudios", showAudios);
            return this;
        }

        public Builder setShowVideos(boolean showVideos) {
            values.putBoolean("showVideos", showVideos);
            return this;
        }

        public Builder setShowFiles(boolean showFiles) {
            values.putBoolean("showFiles", showFiles);
            return this;
        }

        public Builder setMaxSelection(int maxSelection) {
            values.putInt("maxSelection", maxSelection);
            return this;
        }

        public Builder setSkipZeroSizeFiles(boolean skipZeroSizeFiles) {
            values.putBoolean("skipZeroSizeFiles", skipZeroSizeFiles);
            return this;
        }

        public Builder setSuffixes(String... suffixes) {
            values.putStringArray("suffixes", suffixes);
            return this;
        }

        public Configurations build() {
            return new Configurations(values);
        }
    }
}
