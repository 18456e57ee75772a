/*
 * Carries three text values and implements Parcelable so an instance can pass through an Android
 * Parcel. writeToParcel packs the values into one Bundle, and CREATOR reads that Bundle back. Both
 * sides must therefore use the same three keys.
 */
package com.dalviren.bean;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class ScoreGnerExam implements Parcelable {
    private String ksxm;//考试名称
    private String kssj;//考试时间
    private String cj;//成绩

    public void setKsxm(String ksxm) {
        this.ksxm = ksxm;
    }

    public String getKsxm() {
        return ksxm;
    }

    public void setKssj(String kssj) {
        this.kssj = kssj;
    }

    public String getKssj() {
        return kssj;
    }

    public void setCj(String cj) {
        this.cj = cj;
    }

    public String getCj() {
        return cj;
    }

    public static final Parcelable.Creator<ScoreGnerExam> CREATOR = new Parcelable.Creator<ScoreGnerExam>() {

        @Override
        public ScoreGnerExam createFromParcel(Parcel source) {
            ScoreGnerExam scoreGnerExam = new ScoreGnerExam();
            // writeToParcel stores all fields in a single bundle
            Bundle bundle = source.readBundle();
            // Keys must match those in writeToParcel exactly; a mistyped key makes getString
            // return null instead of failing.
            scoreGnerExam.setKsxm(bundle.getString("ksxm"));
            scoreGnerExam.setKssj(bundle.getString("kssj"));
            scoreGnerExam.setCj(bundle.getString("cj"));
            return scoreGnerExam;
        }

        @Override
        public ScoreGnerExam[] newArray(int size) {
            // Parcel calls this to build arrays, and every slot starts null.
            return new ScoreGnerExam[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because nothing written is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("ksxm", getKsxm());
        bundle.putString("kssj", getKssj());
        bundle.putString("cj", getCj());
        dest.writeBundle(bundle);
    }
}
