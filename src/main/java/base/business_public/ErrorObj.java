package base.business_public;

import base.db.ICopy;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Holds one error message record. CopySelf returns a deep copy made by serializing and
 * deserializing this object.
 */
public class ErrorObj implements Cloneable, Serializable, ICopy {

    public int error_num;

    public String lang_type;

    public String error_cat;

    public String error_lev;

    public String error_for_user;

    public String error_for_tech;

    public String handle_method;

    public ErrorObj() {
    }

    /**
     * Get error_num
     *
     * @return
     */
    public String getError_num() {
        // An error_num that was never set comes back as "0", because that is the int default.
        return Integer.toString(error_num);
    }

    /**
     * Set error_num
     *
     * @param error_num
     */
    public void setError_num(String error_num) {
        // Null or non-numeric input is ignored silently, so error_num keeps its previous value.
        try {
            this.error_num = Integer.parseInt(error_num);
        } catch (Exception e) {
        }
    }

    /**
     * Get lang_type
     *
     * @return
     */
    public String getLang_type() {
        return lang_type;
    }

    /**
     * Set lang_type
     *
     * @param lang_type
     */
    public void setLang_type(String lang_type) {
        this.lang_type = lang_type;
    }

    /**
     * Get error_cat
     *
     * @return
     */
    public String getError_cat() {
        return error_cat;
    }

    /**
     * Set error_cat
     *
     * @param error_cat
     */
    public void setError_cat(String error_cat) {
        this.error_cat = error_cat;
    }

    /**
     * Get error_lev
     *
     * @return
     */
    public String getError_lev() {
        return error_lev;
    }

    /**
     * Set error_lev
     *
     * @param error_lev
     */
    public void setError_lev(String error_lev) {
        this.error_lev = error_lev;
    }

    /**
     * Get error_for_user
     *
     * @return
     */
    public String getError_for_user() {
        return error_for_user;
    }

    /**
     * Set error_for_user
     *
     * @param error_for_user
     */
    public void setError_for_user(String error_for_user) {
        this.error_for_user = error_for_user;
    }

    /**
     * Get error_for_tech
     *
     * @return
     */
    public String getError_for_tech() {
        return error_for_tech;
    }

    /**
     * Set error_for_tech
     *
     * @param error_for_tech
     */
    public void setError_for_tech(String error_for_tech) {
        this.error_for_tech = error_for_tech;
    }

    /**
     * Get handle_method
     *
     * @return
     */
    public String getHandle_method() {
        return handle_method;
    }

    /**
     * Set handle_method
     *
     * @param handle_method
     */
    public void setHandle_method(String handle_method) {
        this.handle_method = handle_method;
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
    public Object CopySelf() {
        // The serialize round trip copies every field, so the copy shares no mutable state with
        // this object. Any failure returns null, so callers must check for it.
        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ObjectOutputStream oo = new ObjectOutputStream(bo);
            oo.writeObject(this);
            ByteArrayInputStream bi = new ByteArrayInputStream(bo.toByteArray());
            ObjectInputStream oi = new ObjectInputStream(bi);
            return oi.readObject();
        } catch (Exception e) {
            return null;
        }
    }

}
