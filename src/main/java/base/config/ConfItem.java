/*
 * Holds the trimmed text of one parameter that ManageConf finds.
 */
package base.config;

/**
 * 功能:pub.xml中的一个参数
 */
public class ConfItem {
	public String sPARAM_VALUE;
}
