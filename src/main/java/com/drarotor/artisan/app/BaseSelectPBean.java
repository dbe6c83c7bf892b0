package com.drarotor.artisan.app;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 选择页的一项：id、名称、首字母与是否选中，可放进Intent
 */
public class BaseSelectPBean implements Parcelable {
    private String id;
    private String name;
    private String firstLetter;
    private boolean select;

    public BaseSelectPBean() {
    }

    protected BaseSelectPBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        firstLetter = in.readString();
        select = in.readByte() != 0;
    }

    public static final Creator<BaseSelectPBean> CREATOR = new Creator<BaseSelectPBean>() {
        @Override
        public BaseSelectPBean createFromParcel(Parcel in) {
            return new BaseSelectPBean(in);
        }

        @Override
        public BaseSelectPBean[] newArray(int size) {
            return new BaseSelectPBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(firstLetter);
        dest.writeByte((byte) (select ? 1 : 0));
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getFirstLetter() { return firstLetter; }
    public void setFirstLetter(String firstLetter) { this.firstLetter = firstLetter; }
    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }
}
