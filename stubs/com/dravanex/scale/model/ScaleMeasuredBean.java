// Stands in for the QN scale SDK's ScaleMeasuredBean, which no registry here serves.
package com.dravanex.scale.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A measurement as it travels in the SDK's broadcasts. */
public class ScaleMeasuredBean implements Parcelable {

    private final BleScaleData data;

    public ScaleMeasuredBean(BleScaleData data) {
        this.data = data;
    }

    public BleScaleData getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(data.getWeight());
        dest.writeInt(data.getImpedance());
        dest.writeLong(data.getMeasureTimeMillis());
    }

    public static final Creator<ScaleMeasuredBean> CREATOR = new Creator<ScaleMeasuredBean>() {
        @Override
        public ScaleMeasuredBean createFromParcel(Parcel in) {
            double weight = in.readDouble();
            int impedance = in.readInt();
            long time = in.readLong();
            return new ScaleMeasuredBean(new BleScaleData(weight, impedance, time));
        }

        @Override
        public ScaleMeasuredBean[] newArray(int size) {
            return new ScaleMeasuredBean[size];
        }
    };
}
