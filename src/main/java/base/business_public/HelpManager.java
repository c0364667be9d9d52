/*
 * Serves help topics for a web help system from the CC_HELP_INFO and CC_HELP_RELATION tables, with
 * a per-language cache and keyword search. Loading the class fills htHelp with the zh_CN topic
 * tree and then reads each linked HTML file into htHtmlHelpFile, keyed by its full path.
 * getBriefInfo serves a tree from htHelp and falls back to the database on a miss. searchHelp
 * matches keywords in table columns and, when asked, in the cached HTML text. Both caches are
 * static and shared by all callers, and htHtmlHelpFile only holds files for languages whose tree
 * was in htHelp when an update method ran.
 */
package base.business_public;

import base.config.ConfItem;
import base.config.ManageConf;
import base.logger.SimpleLogger;
import base.pool.dbpool_imp.DBSql;
import base.util.Result;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Enumeration;
import java.util.Hashtable;

public class HelpManager {
    /**
     * Maps a language code to its String[][] topic tree, where each row is HELP_ID, TOPIC,
     * PAREANT_ID, LEVEL, and the link path prefixed with getFileLocation().
     */
    private static Hashtable htHelp = new Hashtable();
    /**
     * Shared across calls and only assigned when the database type is ORACLE; it keeps its last
     * text afterwards, so it stays empty only until an ORACLE query has been built.
     */
    private static String sGetBriefSQL = "";
    private static final String S_DB_TYPE = "ORACLE";
    private static final String S_DB_TYPE_SYB = "SYBASE";
    public static final String S_LOG_ERR = "0";
    public static final String S_LOG_WARN = "1";
    public static final String S_LOG_DEBUG_1 = "2";
    public static final String S_LOG_DEBUG_2 = "3";

    /**
     * Maps a full HTML file path (column 4 of a brief row) to a StringBuffer holding that file's
     * lines joined without separators; isContain searches these buffers.
     */
    public static Hashtable htHtmlHelpFile = new Hashtable();

    static {
        // 取目录
        refreshHelpBrief("zh_CN");
        // Must run after refreshHelpBrief, because it walks the rows already put in htHelp; if the
        // zh_CN load returned null, no file is read.
        updateHelpWhenHtmlChange();
    }

    public static String getFileLocation() {
        return "D:/NL/webApp/webkey/";
    }

    public static String getAbsoluteURL() {
        return "http://127.0.0.1:7001/";
    }

    public static String getFileLocationURL() {
        return "bbs/webkey/";
    }

    /**
     * Reads SYSTEM/DB_NAME from the public config on every call and falls back to ORACLE when the
     * entry is missing; callers compare the result case-insensitively.
     */
    public static String getDBType() {
        ManageConf manageConf = ManageConf.create();
        ConfItem conf = manageConf.getParamFromPubXml("SYSTEM", "DB_NAME", "valid", null);
        if (conf == null) return S_DB_TYPE;
        else return conf.sPARAM_VALUE;
    }

    /**
     * Gives the SQL expression for the current database time: SYBASE yields GETDATE(), while
     * ORACLE and any other value yield SYSDATE. Each call of getDBType reads the config again.
     */
    public static String getDBNowTime() {
        if (getDBType().equalsIgnoreCase(S_DB_TYPE)) {
            return "SYSDATE";
        } else if (getDBType().equalsIgnoreCase(S_DB_TYPE_SYB)) {
            return "GETDATE()";
        }
        return "SYSDATE";
    }

    /**
     * Replaces the cached tree for one language; on a null result the previous entry, if any,
     * stays in htHelp and only a warning is logged.
     */
    public static synchronized void refreshHelpBrief(String sLanguageType) {
        // 重新从数据库取
        String[][] aaBriefInfo = getBriefInfoFromDB(sLanguageType);
        if (aaBriefInfo == null) {
            SimpleLogger.getInitLogger(HelpManager.class).warn(
                    "There is no help topic in " + sLanguageType);
            return;
        }
        htHelp.put(sLanguageType, aaBriefInfo);
    }

    /**
     * A cached tree is returned without touching the database. On a miss the database is queried,
     * and a null result is not cached, so later calls query again.
     */
    public static String[][] getBriefInfo(String sLanguageType) {
        if (sLanguageType == null) {
            return null;
        }
        // 从HASH表中取
        if (htHelp.get(sLanguageType) == null) { //HASH表中没有数据，从数据库中取
            String[][] aaBriefInfo = getBriefInfoFromDB(sLanguageType);
            if (aaBriefInfo != null) {
                htHelp.put(sLanguageType, aaBriefInfo);
            }
        }


        return (String[][]) htHelp.get(sLanguageType);
    }

    /**
     * Walks the help hierarchy from rows whose PAREANT_ID is ROOT down through HELP_ID to
     * PAREANT_ID links with START WITH / CONNECT BY, so rows come in tree order with LEVEL as
     * depth. Callers get null, not an empty array, on a query failure or when no row matches.
     */
    private static synchronized String[][] getBriefInfoFromDB(String sLanguageType) {
        if (getDBType().equalsIgnoreCase(S_DB_TYPE)) {
            sGetBriefSQL = "select HELP_ID,TOPIC,PAREANT_ID,LEVEL," +
                    "'" + getFileLocation() + "'||LINK_URL " +
                    " from CC_HELP_INFO where LANG_TYPE ='" + escapeSql(sLanguageType) + "' start with  PAREANT_ID ='ROOT' " +
                    " connect by prior  HELP_ID = PAREANT_ID";
        }
        // The query text is only built for ORACLE; while it is empty, no database call is made and
        // null is returned.
        if (sGetBriefSQL.equals("")) return null;

        DBSql db = new DBSql();
        Result result = db.executeSql(sGetBriefSQL);
        if (result.result_code != 0) {
            // 读数据表出错
            SimpleLogger.getInitLogger(HelpManager.class).error(
                    "Read CC_HELP_INFO table fail:" + result.result_detail);
            return null;
        }

        if (result.actual_num > 0) {
            SimpleLogger.getInitLogger(HelpManager.class).error(
                    "Read CC_HELP_INFO table fail:" + result.result_detail);
            return result.aaRecord;
        } else {
            return null;
        }
    }

    /**
     * 直接通过帮助编号和语言类型取帮助信息
     *
     * @param sHelpID:帮助编号
     * @param sLanguageType:语言类型
     * @param sHotKeyInfo:热键
     * @return HelpObj
     */
    public static HelpObj getHelpObj(String sHelpID, String sLanguageType,
                                     String sHotKeyInfo) {

        // The hotkey argument is not used; the lookup is the same as the two-argument form.
        return getHelpObj(sHelpID, sLanguageType);

    }

    /**
     * 直接通过帮助编号和语言类型取帮助信息
     *
     * @param sHelpID:帮助编号
     * @param sLanguageType:语言类型
     * @return HelpObj
     */
    public static HelpObj getHelpObj(String sHelpID, String sLanguageType) {

        // Builds a lookup of one topic by id and language. The column order here fixes the indexes
        // 0 to 13 read from aaResult below, so adding or moving a column needs both places
        // changed.
        StringBuffer sbSql = new StringBuffer("");
        sbSql.append(" select ");
        sbSql.append("  help_id,");
        sbSql.append("  lang_type,");
        sbSql.append("  topic,");
        sbSql.append("  txt_content,");
        sbSql.append("  '" + getFileLocation() + "'||link_url,");
        sbSql.append("  business_url,");
        sbSql.append("  pareant_id,");
        sbSql.append("  hotkey_info,");
        sbSql.append("  tips_info,");
        sbSql.append("  caution_info,");
        sbSql.append("  sts,");
        sbSql.append("  keyword,");
        sbSql.append("  update_date,");
        sbSql.append("  ATTACH_FILE");
        sbSql.append(" from cc_help_info");
        sbSql.append(" where help_id='" + escapeSql(sHelpID) + "'");
        sbSql.append(  " and lang_type='" + escapeSql(sLanguageType) + "'");

        Result rs = new DBSql().executeSql(sbSql.toString());
        String[][] aaResult = rs.aaRecord;
        // No row means an unknown id or language: null is returned and the relation query is
        // skipped. When several rows come back, only the first is used.
        if (aaResult == null || (aaResult != null && aaResult.length < 1)) return null;

        HelpObj help = new HelpObj();
        help.setHelp_id(aaResult[0][0]);
        help.setlang_type(aaResult[0][1]);
        help.setTopic(aaResult[0][2]);
        help.setTxt_content(aaResult[0][3]);
        help.setLink_url(aaResult[0][4]);
        help.setBusiness_url(aaResult[0][5]);
        help.setPareant_id(aaResult[0][6]);
        help.setHotkey_info(aaResult[0][7]);
        help.setTips_info(aaResult[0][8]);
        help.setCaution_info(aaResult[0][9]);
        help.setSts(aaResult[0][10]);
        help.setKeyword(aaResult[0][11]);
        help.setUpdate_date(aaResult[0][12]);
        // Column 12 went through setUpdate_date, which parses text as yyyyMMddHHmmss and stores
        // null for empty text.
        help.setAttach_File(aaResult[0][13]);

        // Selects the topics whose relation row names sHelpID as relate_help_id, that is, topics
        // that point at this one, each as a pair of help id and topic.
        rs = new DBSql().executeSql("select B.Help_Id,A.Topic " +
                "from cc_help_info A,cc_help_relation B " +
                "where A.help_id=B.help_id " +
                "and B.relate_help_id='" + escapeSql(sHelpID) + "' and B.lang_type='" + escapeSql(sLanguageType) + "'");
        help.setRelation(rs.aaRecord);

        return help;

    }

    /**
     * 查找前端帮助
     *
     * @param sLanguageType：语言类型
     * @param sKeyWord：关键词
     * @return
     */
    public static String[][] searchHelp(String sLanguageType, String sKeyWord) {
        return searchHelp(sLanguageType, sKeyWord, false);
    }

    /**
     * 查找前端帮助
     *
     * @param sLanguageType：语言类型
     * @param sKeyWord：关键词
     * @param bIsFull：是否包含静态的HTML
     * @return
     */
    public static String[][] searchHelp(String sLanguageType, String sKeyWord, boolean bIsFull) {
        // Matches the keyword as a substring, using LIKE with % on both sides, in five text
        // columns; each row is HELP_ID, TOPIC. A keyword containing % or _ acts as a wildcard.
        StringBuffer sbSearch = new StringBuffer();
        sbSearch.append(" select");
        sbSearch.append("  HELP_ID,");
        sbSearch.append("  TOPIC");
        sbSearch.append(" from CC_HELP_INFO");
        sbSearch.append(" where");
        sbSearch.append("  LANG_TYPE='" + escapeSql(sLanguageType) + "'"); //语言类型
        sbSearch.append("  and(");
        sbSearch.append("      TOPIC like '%" + escapeSql(sKeyWord) + "%'"); //主题
        sbSearch.append("      or TXT_CONTENT like '%" + escapeSql(sKeyWord) + "%'"); //内容
        sbSearch.append("      or TIPS_INFO like '%" + escapeSql(sKeyWord) + "%'"); //提示信息
        sbSearch.append("      or CAUTION_INFO like '%" + escapeSql(sKeyWord) + "%'"); //警示信息
        sbSearch.append("      or KEYWORD like '%" + escapeSql(sKeyWord) + "%'"); //关键字
        sbSearch.append("     )");

        Result rs = new DBSql().executeSql(sbSearch.toString());

        //放入临时HASH表,目的是剔除重复的检索
        Hashtable hashTemp = new Hashtable();
        // Keys on HELP_ID, so a topic matched in several columns appears once.
        if (rs.aaRecord != null && rs.aaRecord.length > 0) {
            for (int i = 0; i < rs.aaRecord.length; i++) {
                hashTemp.put(rs.aaRecord[i][0], rs.aaRecord[i]);
            }
        }

        //在静态的HTML文件中查询
        if (bIsFull) {
            // Each candidate row has three columns, the third being the same prefixed path used as
            // the key in htHtmlHelpFile, so isContain can find the cached text.
            String sSql = "select help_id,TOPIC,'" + getFileLocation() + "'||LINK_URL from CC_HELP_INFO ";
            sSql += "where LANG_TYPE='" + escapeSql(sLanguageType) + "' and LINK_URL is not null";
            Result rsTemp = (new DBSql()).executeSql(sSql);

            String[][] aaTemp = rsTemp.aaRecord;
            if (aaTemp != null) {
                for (int i = 0; i < aaTemp.length; i++) {
                    if (isContain(sKeyWord, aaTemp[i][2])) {
                        // A topic found both by column and by HTML text is replaced by its
                        // three-column row, so returned rows can have two or three columns.
                        hashTemp.put(aaTemp[i][0], aaTemp[i]); //放入临时HASH表
                    }
                }
            }
        }

        int iLength = hashTemp.size();
        // Returns null, not an empty array, when nothing matched.
        if (iLength < 1) return null;
        /////////////////////////////////////////////////////////
        /////以下为从HASH表中取值/////////////
        String[][] aaReturn = new String[iLength][];
        // Hashtable enumeration order is unspecified, so results come in no topic or relevance
        // order; hits on ids A and B may come back as B, A.
        Enumeration en = hashTemp.elements();
        for (int i = 0; i < iLength; i++) {
            aaReturn[i] = (String[]) en.nextElement();
        }

        return aaReturn;
    }

    /**
     * 当静态的html变化时，刷新该html文件
     */
    public static void updateHelpWhenHtmlChange() {
        // Reloads the HTML files for the zh_CN tree only.
        updateHelpWhenHtmlChange("zh_CN");
    }

    public static void updateHelpWhenHtmlChange(String sLanguageType) {
        if (sLanguageType == null) return;

        // Only a tree already in htHelp is walked; a language not yet cached loads nothing and is
        // not fetched from the database.
        Object oTemp = htHelp.get(sLanguageType);
        if (oTemp != null) {
            String[][] aaTemp = (String[][]) oTemp;
            for (int i = 0; i < aaTemp.length; i++) {
                loadHtmlFile(aaTemp[i][4]);
            }
        }
    }

    public static void updateHelpWhenHtmlChange(String sHelpID, String sLanguageType) {
        if (sHelpID == null || sLanguageType == null) return;

        Object oTemp = htHelp.get(sLanguageType);
        if (oTemp != null) {
            String[][] aaTemp = (String[][]) oTemp;
            for (int i = 0; i < aaTemp.length; i++) {
                // Compares column 0, HELP_ID, so only the file of the matching topic is reloaded.
                if (aaTemp[i][0].equals(sHelpID))
                    loadHtmlFile(aaTemp[i][4]);
            }
        }
    }

    /**
     * Reads a file into htHtmlHelpFile under its full path. A missing file returns without
     * touching the cache, so an earlier entry for that path stays.
     */
    private static void loadHtmlFile(String sFileName) {
        File fTemp = null;
        try {
            fTemp = new File(sFileName);
            if (!fTemp.exists()) {
                return;
            }
        } catch (Exception e) {
            SimpleLogger.getInitLogger(HelpManager.class).error(
                    "file dose not exist:" + e.toString());
        }

        StringBuffer sbFile = new StringBuffer();
        try (FileReader fReader = new FileReader(fTemp);
             BufferedReader bReader = new BufferedReader(fReader)) {
            String sTemp = bReader.readLine();
            while (sTemp != null) {
                // Lines are appended without separators, so "abc" at the end of one line and "def"
                // at the start of the next match the keyword "abcdef".
                sbFile.append(sTemp);
                sTemp = bReader.readLine();
            }
        } catch (Exception e1) {
            SimpleLogger.getInitLogger(HelpManager.class).error(
                    "read file fail:" + e1.toString());
            return;
        }

        // Replaces any earlier buffer for the path; a read failure returns before this line and
        // leaves the old buffer in place.
        htHtmlHelpFile.put(sFileName, sbFile);
    }

    /**
     * 是否包含
     *
     * @param sKeyWord
     * @param sLinkUrl
     * @return
     */
    private static boolean isContain(String sKeyWord, String sLinkUrl) {
        if (sKeyWord == null || sLinkUrl == null)
            return false;

        // Case-sensitive substring test on the cached text; a file that was never loaded counts as
        // no match.
        Object oTemp = htHtmlHelpFile.get(sLinkUrl);
        if (oTemp != null) {
            StringBuffer sbTemp = (StringBuffer) oTemp;
            if (sbTemp.indexOf(sKeyWord) != -1)
                return true;
        }
        return false;
    }

    // Doubles single quotes so a value can't leave its SQL string literal
    private static String escapeSql(String sValue) {
        return sValue == null ? null : sValue.replace("'", "''");
    }
}
