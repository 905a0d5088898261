/*
 * Holds a gift chat message as Gson builds it: each annotated JSON key fills one public field, and
 * the accessors only return or overwrite that field. No value is derived or checked here, so any
 * relation between price, count and amount is left to whoever fills or reads the object.
 */
package ssb.utv.livePlayer.data.im.payload.chat;

import com.google.gson.annotations.SerializedName;

public class ChatGift {
    /**
     * Amount, count and price are stored exactly as sent; a missing key leaves 0 and nothing here
     * computes one from the others.
     */
    @SerializedName("amount")
    public long mAmount;
    @SerializedName("count")
    public long mCount;
    @SerializedName("giftIconUrl")
    public String mGiftIconUrl;
    @SerializedName("giftName")
    public String mGiftName;
    @SerializedName("price")
    public long mPrice;
    @SerializedName("priceUnitIconUrl")
    public String mPriceUnitIconUrl;
    @SerializedName("priceUnitName")
    public String mPriceUnitName;
    /**
     * The text and textInList fields are independent strings, and neither getter falls back to the
     * other when one is null.
     */
    @SerializedName("text")
    public String mText;
    @SerializedName("textInList")
    public String mTextInList;
    /**
     * This is the only int among the numeric fields, so a JSON value above 2147483647 makes Gson's
     * parse fail with a JsonSyntaxException instead of storing the number.
     */
    @SerializedName("revenueAmount")
    public int revenueAmount;

    public long getAmount() {
        return mAmount;
    }

    public long getCount() {
        return mCount;
    }

    public String getGiftIconUrl() {
        return mGiftIconUrl;
    }

    public String getGiftName() {
        return mGiftName;
    }

    public long getPrice() {
        return mPrice;
    }

    public String getPriceUnitIconUrl() {
        return mPriceUnitIconUrl;
    }

    public String getPriceUnitName() {
        return mPriceUnitName;
    }

    public int getRevenueAmount() {
        return revenueAmount;
    }

    public String getText() {
        return mText;
    }

    public String getTextInList() {
        return mTextInList;
    }

    public void setAmount(long amount) {
        this.mAmount = amount;
    }

    public void setCount(long count) {
        this.mCount = count;
    }

    public void setGiftIconUrl(String giftIconUrl) {
        this.mGiftIconUrl = giftIconUrl;
    }

    public void setGiftName(String giftName) {
        this.mGiftName = giftName;
    }

    public void setPrice(long price) {
        this.mPrice = price;
    }

    public void setPriceUnitIconUrl(String priceUnitIconUrl) {
        this.mPriceUnitIconUrl = priceUnitIconUrl;
    }

    public void setPriceUnitName(String priceUnitName) {
        this.mPriceUnitName = priceUnitName;
    }

    public void setRevenueAmount(int revenueAmount) {
        this.revenueAmount = revenueAmount;
    }

    public void setText(String text) {
        this.mText = text;
    }

    public void setTextInList(String textInList) {
        this.mTextInList = textInList;
    }
}
