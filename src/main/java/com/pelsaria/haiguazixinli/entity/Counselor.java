/*
 * Holds one counselor's full profile (contact, titles, summary, four prices, counts, score) plus a
 * nested list of FieldBean entries, and can cross Android component boundaries as a Parcelable.
 * writeToParcel and the protected Parcel constructor form a pair: a Parcel carries no field names,
 * so both must handle exactly the same fields in the same order with matching calls. The framework
 * uses CREATOR to rebuild instances, and FieldBean follows the same pattern so the list elements
 * survive the trip.
 */
package com.pelsaria.haiguazixinli.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Counselor implements Parcelable {

    /**
     * id : 1
     * sex : 1
     * avatar : https://www.baidu.com/img/bd_logo1.png
     * counselor_title : 主治医师
     * text_price : 100
     * voice_price : 140
     * video_price : 100
     * meet_price : 777
     * counselor_hx : 111
     */

    private int id;
    private String mobile;
    private String name;
    private int sex;
    private String avatar;
    private String counselor_title;
    private String hospital_title;
    private String summary;
    private int authentication;
    /**
     * Boxed Double so that a missing price can stay null; that is why the four prices go through
     * writeValue/readValue rather than writeDouble/readDouble.
     */
    private Double text_price;
    private Double voice_price;
    private Double video_price;
    private Double meet_price;
    private int consult_count;
    private int fans_count;
    /**
     * A String here, while CounselorList and Follow hold evaluate_score as an int, so copying
     * between these types needs a conversion.
     */
    private String evaluate_score;
    private int is_fans;
    private String counselor_hx;
    /**
     * After unparceling this is never null, because the Parcel constructor allocates a new
     * ArrayList before readList fills it.
     */
    private List<FieldBean> fields;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCounselor_title() {
        return counselor_title;
    }

    public void setCounselor_title(String counselor_title) {
        this.counselor_title = counselor_title;
    }

    public String getHospital_title() {
        return hospital_title;
    }

    public void setHospital_title(String hospital_title) {
        this.hospital_title = hospital_title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getAuthentication() {
        return authentication;
    }

    public void setAuthentication(int authentication) {
        this.authentication = authentication;
    }

    public Double getText_price() {
        return text_price;
    }

    public void setText_price(Double text_price) {
        this.text_price = text_price;
    }

    public Double getVoice_price() {
        return voice_price;
    }

    public void setVoice_price(Double voice_price) {
        this.voice_price = voice_price;
    }

    public Double getVideo_price() {
        return video_price;
    }

    public void setVideo_price(Double video_price) {
        this.video_price = video_price;
    }

    public Double getMeet_price() {
        return meet_price;
    }

    public void setMeet_price(Double meet_price) {
        this.meet_price = meet_price;
    }

    public int getConsult_count() {
        return consult_count;
    }

    public void setConsult_count(int consult_count) {
        this.consult_count = consult_count;
    }

    public int getFans_count() {
        return fans_count;
    }

    public void setFans_count(int fans_count) {
        this.fans_count = fans_count;
    }

    public String getEvaluate_score() {
        return evaluate_score;
    }

    public void setEvaluate_score(String evaluate_score) {
        this.evaluate_score = evaluate_score;
    }

    public int getIs_fans() {
        return is_fans;
    }

    public void setIs_fans(int is_fans) {
        this.is_fans = is_fans;
    }

    public String getCounselor_hx() {
        return counselor_hx;
    }

    public void setCounselor_hx(String counselor_hx) {
        this.counselor_hx = counselor_hx;
    }

    public List<FieldBean> getFields() {
        return fields;
    }

    public void setFields(List<FieldBean> fields) {
        this.fields = fields;
    }

    /**
     * The no-argument constructor leaves every reference field null and every int at zero; values
     * arrive only through the setters or the Parcel constructor.
     */
    public Counselor() {
    }

    /**
     * Returns 0 because no field is a file descriptor, so there are no special contents to flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of these calls is the wire format. Adding or moving a field requires the same
     * change in Counselor(Parcel), or every later value is read from the wrong position, such as
     * an int read back as a string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.mobile);
        dest.writeString(this.name);
        dest.writeInt(this.sex);
        dest.writeString(this.avatar);
        dest.writeString(this.counselor_title);
        dest.writeString(this.hospital_title);
        dest.writeString(this.summary);
        dest.writeInt(this.authentication);
        // writeValue records a type tag before the number, so a null price comes back as null;
        // writeDouble would fail when unboxing a null.
        dest.writeValue(this.text_price);
        dest.writeValue(this.voice_price);
        dest.writeValue(this.video_price);
        dest.writeValue(this.meet_price);
        dest.writeInt(this.consult_count);
        dest.writeInt(this.fans_count);
        dest.writeString(this.evaluate_score);
        dest.writeInt(this.is_fans);
        dest.writeString(this.counselor_hx);
        // writeList writes the size and then each FieldBean as a Parcelable together with its
        // class name.
        dest.writeList(this.fields);
    }

    /**
     * Reads in the same order writeToParcel wrote; the framework reaches it through CREATOR.
     */
    protected Counselor(Parcel in) {
        this.id = in.readInt();
        this.mobile = in.readString();
        this.name = in.readString();
        this.sex = in.readInt();
        this.avatar = in.readString();
        this.counselor_title = in.readString();
        this.hospital_title = in.readString();
        this.summary = in.readString();
        this.authentication = in.readInt();
        // readValue returns the tagged object or null, hence the cast to Double.
        this.text_price = (Double) in.readValue(Double.class.getClassLoader());
        this.voice_price = (Double) in.readValue(Double.class.getClassLoader());
        this.video_price = (Double) in.readValue(Double.class.getClassLoader());
        this.meet_price = (Double) in.readValue(Double.class.getClassLoader());
        this.consult_count = in.readInt();
        this.fans_count = in.readInt();
        this.evaluate_score = in.readString();
        this.is_fans = in.readInt();
        this.counselor_hx = in.readString();
        // readList appends into an existing list, so the list has to be allocated first.
        this.fields = new ArrayList<FieldBean>();
        in.readList(this.fields, FieldBean.class.getClassLoader());
    }

    /**
     * The framework looks up this static field by name to rebuild Counselor objects; newArray
     * supplies typed arrays.
     */
    public static final Parcelable.Creator<Counselor> CREATOR = new Parcelable.Creator<Counselor>() {
        @Override
        public Counselor createFromParcel(Parcel source) {
            return new Counselor(source);
        }

        @Override
        public Counselor[] newArray(int size) {
            return new Counselor[size];
        }
    };

    /**
     * Nested element of fields. It is Parcelable itself so that writeList can store each element
     * and readList can rebuild it with FieldBean's class loader.
     */
    public static class FieldBean implements Parcelable {
        /**
         * id : 10
         * name : 自控力
         */

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public FieldBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.name);
        }

        /**
         * Must stay in step with writeToParcel above, reading id before name.
         */
        protected FieldBean(Parcel in) {
            this.id = in.readInt();
            this.name = in.readString();
        }

        public static final Parcelable.Creator<FieldBean> CREATOR = new Parcelable.Creator<FieldBean>() {
            @Override
            public FieldBean createFromParcel(Parcel source) {
                return new FieldBean(source);
            }

            @Override
            public FieldBean[] newArray(int size) {
                return new FieldBean[size];
            }
        };
    }
}
