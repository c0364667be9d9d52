package base.business_public;

import base.util.DateTime;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Date;

/**
 * One row of CC_HELP_INFO plus its related topics. CopySelf returns a deep copy.
 */
public class HelpObj implements Cloneable, Serializable {

    public String help_id;

    public String lang_type;

    public String topic;

    public String txt_content;

    public String link_url;

    public String business_url;

    public String pareant_id;

    public String hotkey_info;

    public String tips_info;

    public String caution_info;

    public String sts;

    public String keyword;

    /**
     * Stored as a Date, but set from text in yyyyMMddHHmmss form.
     */
    public Date update_date;

    public String ATTACH_FILE;

    /**
     * Related topics as rows of [help_id, topic], filled by HelpManager.getHelpObj. May be null.
     */
    public String[][] aaRelation;

    public HelpObj() {
    }

    /**
     * Get help_id
     *
     * @return
     */
    public String getHelp_id() {
        return help_id;
    }

    /**
     * Set help_id
     *
     * @param help_id
     */
    public void setHelp_id(String help_id) {
        this.help_id = help_id;
    }

    /**
     * Get lang_type
     *
     * @return
     */
    public String getlang_type() {
        return lang_type;
    }

    /**
     * Set lang_type
     *
     * @param lang_type
     */
    public void setlang_type(String lang_type) {
        this.lang_type = lang_type;
    }

    /**
     * Get topic
     *
     * @return
     */
    public String getTopic() {
        return topic;
    }

    /**
     * Set topic
     *
     * @param topic
     */
    public void setTopic(String topic) {
        this.topic = topic;
    }

    /**
     * Get txt_content
     *
     * @return
     */
    public String getTxt_content() {
        return txt_content;
    }

    /**
     * Set txt_content
     *
     * @param txt_content
     */
    public void setTxt_content(String txt_content) {
        this.txt_content = txt_content;
    }

    /**
     * Get link_url
     *
     * @return
     */
    public String getLink_url() {
        return link_url;
    }

    /**
     * Set link_url
     *
     * @param link_url
     */
    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    /**
     * Get business_url
     *
     * @return
     */
    public String getBusiness_url() {
        return business_url;
    }

    /**
     * Set business_url
     *
     * @param business_url
     */
    public void setBusiness_url(String business_url) {
        this.business_url = business_url;
    }

    /**
     * Get pareant_id
     *
     * @return
     */
    public String getPareant_id() {
        return pareant_id;
    }

    /**
     * Set pareant_id
     *
     * @param pareant_id
     */
    public void setPareant_id(String pareant_id) {
        this.pareant_id = pareant_id;
    }

    /**
     * Get hotkey_info
     *
     * @return
     */
    public String getHotkey_info() {
        return hotkey_info;
    }

    /**
     * Set hotkey_info
     *
     * @param hotkey_info
     */
    public void setHotkey_info(String hotkey_info) {
        this.hotkey_info = hotkey_info;
    }

    /**
     * Get tips_info
     *
     * @return
     */
    public String getTips_info() {
        return tips_info;
    }

    /**
     * Set tips_info
     *
     * @param tips_info
     */
    public void setTips_info(String tips_info) {
        this.tips_info = tips_info;
    }

    /**
     * Get caution_info
     *
     * @return
     */
    public String getCaution_info() {
        return caution_info;
    }

    /**
     * Set caution_info
     *
     * @param caution_info
     */
    public void setCaution_info(String caution_info) {
        this.caution_info = caution_info;
    }

    /**
     * Get sts
     *
     * @return
     */
    public String getSts() {
        return sts;
    }

    /**
     * Set sts
     *
     * @param sts
     */
    public void setSts(String sts) {
        this.sts = sts;
    }

    /**
     * Get keyword
     *
     * @return
     */
    public String getKeyword() {
        return keyword;
    }

    /**
     * Set keyword
     *
     * @param keyword
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Get update_date
     *
     * @return
     */
    public Date getUpdate_date() {
        return update_date;
    }

    /**
     * Set update_date
     *
     * @param update_date
     */
    public void setUpdate_date(String update_date) {
        // Null or empty text clears the date. Otherwise the text must be 14 digits in
        // yyyyMMddHHmmss order.
        if (update_date != null && !update_date.equals("")) {
            this.update_date = DateTime.getStandDate("yyyyMMddHHmmss", update_date);
        } else {
            this.update_date = null;
        }
    }

    /**
     * Get ATTACH_FILE
     *
     * @return
     */
    public String getAttach_File() {
        return ATTACH_FILE;
    }

    /**
     * Set ATTACH_FILE
     *
     * @param ATTACH_FILE
     */
    public void setAttach_File(String ATTACH_FILE) {
        this.ATTACH_FILE = ATTACH_FILE;
    }

    /**
     * Get aaRelation
     *
     * @return
     */
    public String[][] getRelation() {
        // Returns the stored array itself, so changes made by the caller show up in this object.
        return aaRelation;
    }

    /**
     * Set aaRelation
     *
     * @param aaRelation
     */
    public void setRelation(String[][] aaRelation) {
        this.aaRelation = aaRelation;
    }


    /**
     * Creates a new <code>HelpObj</code>
     */
    public HelpObj(
            String help_id
            , String lang_type
            , String topic
            , String txt_content
            , String link_url
            , String business_url
            , String pareant_id
            , String hotkey_info
            , String tips_info
            , String caution_info
            , String sts
            , String keyword
            , String update_date
            , String[][] aaRelation
            , String ATTACH_FILE

    ) {
        // In the parameter list, aaRelation comes before ATTACH_FILE. Going through the setters
        // makes update_date text parse the same way it does in setUpdate_date.
        setHelp_id(help_id);
        setlang_type(lang_type);
        setTopic(topic);
        setTxt_content(txt_content);
        setLink_url(link_url);
        setBusiness_url(business_url);
        setPareant_id(pareant_id);
        setHotkey_info(hotkey_info);
        setTips_info(tips_info);
        setCaution_info(caution_info);
        setSts(sts);
        setKeyword(keyword);
        setUpdate_date(update_date);
        setRelation(aaRelation);
        setAttach_File(ATTACH_FILE);
    }


    /**
     * Write the object to a Byte Output Stream
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.defaultWriteObject();
    }

    /**
     * Read the object from a Byte Input Stream
     */
    private void readObject(ObjectInputStream ois)
            throws ClassNotFoundException, IOException {
        ois.defaultReadObject();
    }

    /**
     * Copy self to a new object using serialize default mechanism.
     */
    public HelpObj CopySelf() {
        // The round trip also copies the aaRelation arrays and the Date. Any failure returns null.
        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ObjectOutputStream oo = new ObjectOutputStream(bo);
            oo.writeObject(this);
            ByteArrayInputStream bi = new ByteArrayInputStream(bo.toByteArray());
            ObjectInputStream oi = new ObjectInputStream(bi);
            return ((HelpObj) oi.readObject());
        } catch (Exception e) {
            return null;
        }
    }

}
