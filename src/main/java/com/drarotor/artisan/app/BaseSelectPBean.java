/*
 * Holds one selectable entry plus material pricing fields and moves it between screens as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the same seven values in the
 * same order, and the boolean travels as a single byte.
 */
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
    /** 材料：上报方式（"1"为按总价上报）、含税单价与单位 */
    private String reportType = "";
    /**
     * Kept as a string that defaults to "0", so an unset price reads as zero rather than null,
     * unlike id, name and firstLetter.
     */
    private String moneyTax = "0";
    private String unit = "";

    public BaseSelectPBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; swapping two reads, or
     * adding a field to only one side, shifts every later value. A null written with writeString
     * comes back as null.
     */
    protected BaseSelectPBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        firstLetter = in.readString();
        // Any non-zero byte reads as true; writeToParcel writes only 1 or 0.
        select = in.readByte() != 0;
        reportType = in.readString();
        moneyTax = in.readString();
        unit = in.readString();
    }

    /**
     * Parcelable needs this static CREATOR to rebuild instances from a Parcel and to allocate
     * typed arrays.
     */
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
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(firstLetter);
        dest.writeByte((byte) (select ? 1 : 0));
        dest.writeString(reportType);
        dest.writeString(moneyTax);
        dest.writeString(unit);
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getFirstLetter() { return firstLetter; }
    public void setFirstLetter(String firstLetter) { this.firstLetter = firstLetter; }
    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }
    public String getReportType() { return reportType; }
    public void setReportType(String reportType) { this.reportType = reportType; }
    public String getMoneyTax() { return moneyTax; }
    public void setMoneyTax(String moneyTax) { this.moneyTax = moneyTax; }
    public String getUnit() { return unit; }
    public void setUnit(String unit) { this.unit = unit; }
}
