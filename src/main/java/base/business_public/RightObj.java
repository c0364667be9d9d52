/*
 * Plain holder for one permission record's six string fields, validated by RightInfo.
 */
package base.business_public;

public class RightObj {

  public String sRightId;
  public String sRightName;
  public String sRightType;
  public String sObjectType;
  public String sObjectName;
  public String sActionName;

}
