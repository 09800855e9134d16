/*
 * Holds one article category, an id and a name, and moves it through a Parcel field by field:
 * writeToParcel writes id then name, and the Parcel constructor, reached through CREATOR, reads
 * them back in that same order.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.allevik.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An article category of the Find tab (/rest/mobile/discover/categoriesAccu), handed to its page
 * as the argument "dataid".
 */
public class CategoriesInfo implements Parcelable {
    public int id;
    public String name;

    public CategoriesInfo() {
    }

    /**
     * Reads must follow writeToParcel's order, int then string. Swapping either side shifts every
     * later value.
     */
    public CategoriesInfo(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    public static final Creator<CategoriesInfo> CREATOR = new Creator<CategoriesInfo>() {
        @Override
        public CategoriesInfo createFromParcel(Parcel in) {
            return new CategoriesInfo(in);
        }

        @Override
        public CategoriesInfo[] newArray(int size) {
            return new CategoriesInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }
}
