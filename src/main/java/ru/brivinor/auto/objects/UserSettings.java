/*
 * Wraps a single Date, mLastShowDate, which Gson writes out when configured with
 * excludeFieldsWithoutExposeAnnotation, because the field carries @Expose. Instances come from
 * either constructor, the setter or the builder, whose build() passes its stored date to the
 * one-argument constructor. The no-argument constructor leaves the date null.
 */
package ru.brivinor.auto.objects;

import com.google.gson.annotations.Expose;

import java.util.Date;

public class UserSettings {

    public static UserSettingsBuilder builder() {
        return new UserSettingsBuilder();
    }

    public static class UserSettingsBuilder {
        private Date lastShowDate;

        UserSettingsBuilder() {
        }

        public UserSettings build() {
            return new UserSettings(this.lastShowDate);
        }

        public UserSettingsBuilder lastShowDate(Date lastShowDate) {
            this.lastShowDate = lastShowDate;
            return this;
        }

        public String toString() {
            return "UserSettings.UserSettingsBuilder(lastShowDate=" + this.lastShowDate + ")";
        }
    }

    @Expose
    Date mLastShowDate;

    public UserSettings(Date date) {
        this.mLastShowDate = date;
    }

    public UserSettings(){

    }

    public void setLastShowDate(Date date){
        this.mLastShowDate = date;
    }

    public Date getLastShowDate(){
        return this.mLastShowDate;
    }
}
