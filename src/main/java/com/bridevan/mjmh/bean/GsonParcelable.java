/*
 * Parcelable support through Gson: writeToParcel writes the whole object as one JSON string, and
 * the Creator from creator reads that string back into the class it was given. The JSON carries no
 * type name, so the Creator's class must match the object that was written.
 */
package com.bridevan.mjmh.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.lang.reflect.Array;

/**
 * A bean that travels between screens as its JSON; each subclass keeps a CREATOR from creator().
 */
public abstract class GsonParcelable implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    protected static <T> Creator<T> creator(final Class<T> type) {
        return new Creator<T>() {
            @Override
            public T createFromParcel(Parcel in) {
                return new Gson().fromJson(in.readString(), type);
            }

            @Override
            @SuppressWarnings("unchecked")
            public T[] newArray(int size) {
                // Array.newInstance makes an array of the real element type, so the cast to T[]
                // holds at runtime.
                return (T[]) Array.newInstance(type, size);
            }
        };
    }
}
