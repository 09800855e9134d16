/*
 * Carries a login type and an openId, and implements Parcelable so the pair can travel in an
 * Intent or a Bundle. writeToParcel writes type and then openId, and the Parcel constructor reads
 * them back in that same order, so the two must change together. CREATOR is what Android calls to
 * rebuild single instances and arrays.
 */
package com.jaldafen.abroadaccuratehealthy.main.db.requestInfo;

import android.os.Parcel;
import android.os.Parcelable;

import app.text.format.FormatUtils;

public class ThirdLogin implements Parcelable {
    /**
     * type : 登录类型
     * openId : 第三方登录 OPENID
     */

    private int type;
    private String openId;

    public ThirdLogin() {

    }

    public ThirdLogin(Parcel in) {
        type = in.readInt();
        openId = in.readString();
    }

    public String getOpenId() {
        return openId;
    }

    public int getType() {
        return type;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the Parcel constructor.
        dest.writeInt(type);
        dest.writeString(openId);
    }
    public static final Creator<ThirdLogin> CREATOR = new Creator<ThirdLogin>() {
        @Override
        public ThirdLogin createFromParcel(Parcel in) {
            return new ThirdLogin(in);
        }

        @Override
        public ThirdLogin[] newArray(int size) {
            return new ThirdLogin[size];
        }
    };

    @Override
    public String toString() {
        StringBuilder sb = FormatUtils.newBuilderFrom("ThirdLogin{");
        sb.append("type=").append(type);
        sb.append(", openId='").append(openId).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
