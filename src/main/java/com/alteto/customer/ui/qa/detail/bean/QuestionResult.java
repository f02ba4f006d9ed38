/*
 * Holds one question's details, with an optional answer and the asker's image, and carries them
 * between Android components through Parcel. A Parcel is a flat stream with no field names, so
 * writeToParcel and the Parcel constructor must handle the same fields in the same order with
 * matching types. The nested AnswerBean and CustomerBean follow the same rule, and each writes its
 * own segment inside the outer stream. CREATOR is the hook the framework calls to rebuild an
 * instance, and it delegates to the protected Parcel constructor.
 */
package com.alteto.customer.ui.qa.detail.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alteto.customer.domain.resbean.BusinessScope;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class QuestionResult implements Parcelable{
    private int acceptNum;
    /**
     * The money amount is a BigDecimal and crosses the parcel as a Serializable object rather than
     * as a primitive.
     */
    private BigDecimal amount;
    private CustomerBean customer;
    private AnswerBean answer;
    private int answerNum;
    private boolean completed;
    private long createTime;
    private String description;
    private String incident;
    private long questionId;
    private String region;
    /**
     * This list is written with writeTypedList and read back through BusinessScope.CREATOR, so
     * BusinessScope has to be a Parcelable with that creator.
     */
    private List<BusinessScope> businessScopes;
    /**
     * The reader fills this field from createStringArrayList, which returns an ArrayList that is
     * assigned directly.
     */
    private ArrayList<String> imageUrls;

    public int getAcceptNum() {
        return acceptNum;
    }

    public void setAcceptNum(int acceptNum) {
        this.acceptNum = acceptNum;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public CustomerBean getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerBean customer) {
        this.customer = customer;
    }

    public AnswerBean getAnswer() {
        return answer;
    }

    public void setAnswer(AnswerBean answer) {
        this.answer = answer;
    }

    public int getAnswerNum() {
        return answerNum;
    }

    public void setAnswerNum(int answerNum) {
        this.answerNum = answerNum;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIncident() {
        return incident;
    }

    public void setIncident(String incident) {
        this.incident = incident;
    }

    public long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public List<BusinessScope> getBusinessScopes() {
        return businessScopes;
    }

    public void setBusinessScopes(List<BusinessScope> businessScopes) {
        this.businessScopes = businessScopes;
    }

    public ArrayList<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(ArrayList<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    /**
     * Leaves every field at its default: zero counts, false flags and null references.
     */
    public QuestionResult() {
    }

    @Override
    public int describeContents() {
        // Zero, because none of the written values carry file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract for the Parcel constructor below. The answer is written
        // before the customer, although the fields are declared the other way round, and the read
        // side must keep the same order.
        dest.writeInt(this.acceptNum);
        dest.writeSerializable(this.amount);
        dest.writeParcelable(this.answer, flags);
        dest.writeParcelable(this.customer, flags);
        dest.writeInt(this.answerNum);
        // Booleans are stored as one byte, 1 for true and 0 for false.
        dest.writeByte(this.completed ? (byte) 1 : (byte) 0);
        dest.writeLong(this.createTime);
        dest.writeString(this.description);
        dest.writeString(this.incident);
        dest.writeLong(this.questionId);
        dest.writeString(this.region);
        // The lists go last. A null list written by writeTypedList or writeStringList comes back
        // as null from the matching create call.
        dest.writeTypedList(this.businessScopes);
        dest.writeStringList(this.imageUrls);
    }

    protected QuestionResult(Parcel in) {
        // Reads must mirror writeToParcel one for one. A new field has to be added at the same
        // position in both methods, or every later value is read from the wrong place in the
        // stream.
        this.acceptNum = in.readInt();
        this.amount = (BigDecimal) in.readSerializable();
        // The nested beans are loaded with their own class loader so that readParcelable can
        // resolve the class name that writeParcelable stored.
        this.answer = in.readParcelable(AnswerBean.class.getClassLoader());
        this.customer = in.readParcelable(CustomerBean.class.getClassLoader());
        this.answerNum = in.readInt();
        // Any nonzero byte reads back as true.
        this.completed = in.readByte() != 0;
        this.createTime = in.readLong();
        this.description = in.readString();
        this.incident = in.readString();
        this.questionId = in.readLong();
        this.region = in.readString();
        this.businessScopes = in.createTypedArrayList(BusinessScope.CREATOR);
        this.imageUrls = in.createStringArrayList();
    }

    /**
     * The framework calls this when it rebuilds a QuestionResult from a Parcel, for example from
     * an Intent extra. newArray only allocates an empty typed array.
     */
    public static final Parcelable.Creator<QuestionResult> CREATOR = new Parcelable.Creator<QuestionResult>() {
        @Override
        public QuestionResult createFromParcel(Parcel source) {
            return new QuestionResult(source);
        }

        @Override
        public QuestionResult[] newArray(int size) {
            return new QuestionResult[size];
        }
    };

    /**
     * The answer attached to a question. It parcels its fields in its own order, which does not
     * depend on the outer class.
     */
    public static class AnswerBean implements Parcelable {

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public ArrayList<String> getImageUrls() {
            return imageUrls;
        }

        public void setImageUrls(ArrayList<String> imageUrls) {
            this.imageUrls = imageUrls;
        }

        private long answerCreateTime;
        private String realname;
        private String answerDescription;
        private long answerId;
        private boolean completed;
        private long lawyerId;
        private boolean liked;
        /**
         * There are both a single image URL and a list of URLs; they are parcelled separately, the
         * string before the list.
         */
        private String imageUrl;
        private ArrayList<String> imageUrls;


        public long getAnswerCreateTime() {
            return answerCreateTime;
        }

        public void setAnswerCreateTime(long answerCreateTime) {
            this.answerCreateTime = answerCreateTime;
        }

        public String getAnswerDescription() {
            return answerDescription;
        }

        public void setAnswerDescription(String answerDescription) {
            this.answerDescription = answerDescription;
        }

        public long getAnswerId() {
            return answerId;
        }

        public void setAnswerId(long answerId) {
            this.answerId = answerId;
        }

        public boolean isCompleted() {
            return completed;
        }

        public void setCompleted(boolean completed) {
            this.completed = completed;
        }

        public long getLawyerId() {
            return lawyerId;
        }

        public void setLawyerId(long lawyerId) {
            this.lawyerId = lawyerId;
        }

        public boolean isLiked() {
            return liked;
        }

        public void setLiked(boolean liked) {
            this.liked = liked;
        }

        /**
         * Leaves every field at its default value.
         */
        public AnswerBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Realname comes right after the creation time here, even though it is declared later.
            // The Parcel constructor must read back in exactly this order.
            dest.writeLong(this.answerCreateTime);
            dest.writeString(this.realname);
            dest.writeString(this.answerDescription);
            dest.writeLong(this.answerId);
            dest.writeByte(this.completed ? (byte) 1 : (byte) 0);
            dest.writeLong(this.lawyerId);
            dest.writeByte(this.liked ? (byte) 1 : (byte) 0);
            dest.writeString(this.imageUrl);
            dest.writeStringList(this.imageUrls);
        }

        /**
         * Mirrors writeToParcel field by field, ending with the URL list.
         */
        protected AnswerBean(Parcel in) {
            this.answerCreateTime = in.readLong();
            this.realname = in.readString();
            this.answerDescription = in.readString();
            this.answerId = in.readLong();
            this.completed = in.readByte() != 0;
            this.lawyerId = in.readLong();
            this.liked = in.readByte() != 0;
            this.imageUrl = in.readString();
            this.imageUrls = in.createStringArrayList();
        }

        public static final Creator<AnswerBean> CREATOR = new Creator<AnswerBean>() {
            @Override
            public AnswerBean createFromParcel(Parcel source) {
                return new AnswerBean(source);
            }

            @Override
            public AnswerBean[] newArray(int size) {
                return new AnswerBean[size];
            }
        };
    }

    /**
     * Parcels a single string, its image URL, as the whole of its segment in the outer stream.
     */
    public static class CustomerBean implements Parcelable {
        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.imageUrl);
        }

        /**
         * Reads back the one string that writeToParcel wrote.
         */
        protected CustomerBean(Parcel in) {
            this.imageUrl = in.readString();
        }

        /**
         * readParcelable in the outer Parcel constructor goes through this creator to rebuild the
         * customer field.
         */
        public static final Creator<CustomerBean> CREATOR = new Creator<CustomerBean>() {
            @Override
            public CustomerBean createFromParcel(Parcel source) {
                return new CustomerBean(source);
            }

            @Override
            public CustomerBean[] newArray(int size) {
                return new CustomerBean[size];
            }
        };
    }
}
