/*
 * Keeps a process-wide registry of permission records in a static Hashtable keyed by record id.
 * registerRight checks a RightObj (all six fields non-empty, id at most 20 characters, id holding
 * an underscore that is neither its first nor last character), drops any earlier entry with the
 * same id, stores the new one and returns 0 or an error code. The string overload builds the
 * RightObj itself. getObjectAct splits an id at its last underscore into object and action parts,
 * and getRightObj copies all registered records into an array.
 */
package base.business_public;

import base.logger.SimpleLogger;

import java.util.Collection;
import java.util.Hashtable;

public class RightInfo {

  /**
   * Registry of RightObj values keyed by sRightId, written by registerRight and read by
   * getRightObj.
   */
  public static Hashtable RightTable = new Hashtable();

  public static Hashtable ObjectTable = new Hashtable();

  public static Hashtable ActionTable = new Hashtable();
  private static final String S_LANGUAGE_TYPE = "";
  private static final int I_ERR_RIGHT_PARAM_ISNULL = 305000;
  private static final int I_ERR_RIGHT_PARAM_ISEMPTY = 305001;
  private static final int I_ERR_RIGHT_PARAM_OVERLENGTH = 305002;
  private static final int I_ERR_RIGHT_PARAM_FORMAT = 305003;
  private static final int I_ERR_RIGHT_PARAM_DELETE = 305004;
  private static final int I_ERR_RIGHT_PARAM_PUT = 305005;
  private static final int I_ERR_RIGHT_OBJECT_ACT = 305006;
  private static final int I_ERR_RIGHT_RIGHT_OBJ = 305007;
  static {
    // Runs once when the class loads, so the null-parameter error is registered with ErrorInfo
    // before any registration can report it.
    ErrorInfo.registError(I_ERR_RIGHT_PARAM_ISNULL, "", "权限参数传入为NULL", "权限参数传入为NULL", "",
                          S_LANGUAGE_TYPE, ErrorInfo.S_WARN_ERROR);
  }

  /**
   * Removing an id that is not present leaves the table unchanged; any exception is logged, not
   * rethrown.
   */
  private static void delRight(String sRightId) {
    try {
      RightTable.remove(sRightId);
    }
    catch (Exception e) {
      SimpleLogger.getInitLogger(RightInfo.class).error(e.toString());
    }
  }

  public static int registerRight(RightObj rightObj) {
    if (rightObj != null) {
      // Each field is null-checked before equals is called, so a null field gives the
      // empty-parameter code instead of a NullPointerException.
      if (    rightObj.sRightId==null || rightObj.sRightId.equals("")
           || rightObj.sRightName==null || rightObj.sRightName.equals("")
           || rightObj.sRightType==null || rightObj.sRightType.equals("")
           || rightObj.sObjectType==null || rightObj.sObjectType.equals("")
           || rightObj.sObjectName==null || rightObj.sObjectName.equals("")
           || rightObj.sActionName==null || rightObj.sActionName.equals("")
         ) {
            SimpleLogger.getInitLogger(RightInfo.class).error(rightObj.toString());
            return I_ERR_RIGHT_PARAM_ISEMPTY;
         }
         // Only ids longer than 20 characters are rejected here; an id of exactly 20 characters
         // passes.
         if (rightObj.sRightId.length() > 20) {
         SimpleLogger.getInitLogger(RightInfo.class).error(rightObj.sRightId);
         return I_ERR_RIGHT_PARAM_OVERLENGTH;
      }

      // the id must be "<object>_<action>" with both parts non-empty
      if (rightObj.sRightId.lastIndexOf("_") == -1
          || rightObj.sRightId.lastIndexOf("_") == 0
          || rightObj.sRightId.lastIndexOf("_") == rightObj.sRightId.length() -
          1) {
        SimpleLogger.getInitLogger(RightInfo.class).error(rightObj.sRightId);
        return I_ERR_RIGHT_PARAM_FORMAT;
      }
      // Ids such as "user_add" pass the format check, while "_add", "user_" and "useradd" fail it;
      // "a_b_c" passes because only the last underscore counts. Deleting and then putting replaces
      // a record registered earlier under the same id.
      delRight(rightObj.sRightId);
      try {
        RightTable.put(rightObj.sRightId, rightObj);
      }
      catch (Exception e) {
        SimpleLogger.getInitLogger(RightInfo.class).error(e.toString());
        return I_ERR_RIGHT_PARAM_PUT;
      }
      return 0;
    }

    // Reached only when rightObj itself is null.
    SimpleLogger.getInitLogger(RightInfo.class).error("" );
    return I_ERR_RIGHT_PARAM_ISNULL;
  }

  public static void registerRight(String sRightId, String sRightName,
                                   String sRightType,
                                   String sObjectType, String sObjectName,
                                   String sActionName) {
    RightObj rightObj = new RightObj();
    rightObj.sRightId = sRightId;
    rightObj.sRightName = sRightName;
    rightObj.sRightType = sRightType;
    rightObj.sObjectType = sObjectType;
    rightObj.sObjectName = sObjectName;
    rightObj.sActionName = sActionName;
    // The returned code is discarded, so a record that fails the checks is silently not stored.
    registerRight(rightObj);
  }

  /**
   * Clears both buffers, then splits at the last underscore: "a_b_c" gives object "a_b" and action
   * "c". With no underscore, lastIndexOf returns -1 and substring throws, so the object-act code
   * is returned and the buffers are left empty.
   */
  public static int getObjectAct(String sRightId, StringBuffer sbObjectId,
                                 StringBuffer sbActionId) {
    try {
      sbObjectId.setLength(0);
      sbActionId.setLength(0);
      int iLastIndex = sRightId.lastIndexOf("_");
      sbObjectId.append(sRightId.substring(0, iLastIndex));
      sbActionId.append(sRightId.substring(iLastIndex + 1, sRightId.length()));
      return 0;
    }
    catch (Exception e) {
      SimpleLogger.getInitLogger(RightInfo.class).error(sRightId + e.toString());
      return I_ERR_RIGHT_OBJECT_ACT;
    }
  }

  /**
   * The array is sized from the table and filled by toArray; null is returned if anything throws.
   */
  public static RightObj[] getRightObj() {
    try {
      Collection rightObj = RightTable.values();
      RightObj[] aRightObj = new RightObj[RightTable.size()];
      rightObj.toArray(aRightObj);
      return aRightObj;
    }
    catch (Exception e) {
      SimpleLogger.getInitLogger(RightInfo.class).error(e.toString());
      return null;
    }
  }



}
