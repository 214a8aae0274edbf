/*
 * Describes one tab: its index, checked state, label, icon resource, the class to show and that
 * class's arguments, plus a Fragment slot filled in later. It implements Parcelable by writing six
 * values in a fixed order and reading them back in the same order in the protected constructor
 * that CREATOR calls.
 */
package com.lornemex.cn.bean;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

public class TabBean implements Parcelable {

    public int index;
    public boolean checked = false;
    public final String tabName;
    public final Class<?> klass;
    public final Bundle args;
    /**
     * Not written to the Parcel, so a TabBean rebuilt through CREATOR always has a null fragment.
     */
    public Fragment fragment;
    public int tabImageSrcId;

    public TabBean(int index, boolean checked, String tabName, int tabImageSrcId, Class<?> klass, Bundle args) {
        this.index = index;
        this.checked = checked;
        this.tabName = tabName;
        this.tabImageSrcId = tabImageSrcId;
        this.klass = klass;
        this.args = args;
    }

    /**
     * tabImageSrcId is not assigned here and stays 0.
     */
    public TabBean(int index, boolean checked, String tabName, Class<?> klass, Bundle args) {
        this.index = index;
        this.checked = checked;
        this.tabName = tabName;
        this.klass = klass;
        this.args = args;
    }

    /**
     * checked keeps its false default and tabImageSrcId stays 0.
     */
    public TabBean(int index, String tabName, Class<?> klass, Bundle args) {
        this.index = index;
        this.tabName = tabName;
        this.klass = klass;
        this.args = args;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order index, checked, tabName, tabImageSrcId, klass, args must match the read
        // order in TabBean(Parcel); reordering one side misreads every later value.
        dest.writeInt(this.index);
        // checked is sent as a byte, 1 or 0; the reading side treats any non-zero byte as true.
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        dest.writeString(this.tabName);
        dest.writeInt(this.tabImageSrcId);
        dest.writeSerializable(this.klass);
        dest.writeBundle(this.args);
    }

    protected TabBean(Parcel in) {
        this.index = in.readInt();
        this.checked = in.readByte() != 0;
        this.tabName = in.readString();
        this.tabImageSrcId = in.readInt();
        this.klass = (Class<?>) in.readSerializable();
        this.args = in.readBundle();
    }

    public static final Creator<TabBean> CREATOR = new Creator<TabBean>() {
        @Override
        public TabBean createFromParcel(Parcel source) {
            return new TabBean(source);
        }

        @Override
        public TabBean[] newArray(int size) {
            return new TabBean[size];
        }
    };

    @Override
    public String toString() {
        return "[ index=" + index + ", checked=" + checked + ", tabName=" + tabName + ", tabImageSrcId=" + tabImageSrcId + ", klass=" + klass + "]";
    }
}
