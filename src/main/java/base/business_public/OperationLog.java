/*
 * Writes one row per audited action into CC_OPERATION_LOG, timestamped with the database sysdate.
 * The seven-argument writeOpLog checks the required ids and binds all values as parameters. The
 * six-argument form first resolves a right id into object and action ids through
 * RightInfo.getObjectAct and then delegates to it.
 */
package base.business_public;

import base.db.DBParam;
import base.db.DBSql;
import base.util.Result;

public class OperationLog {
    private static final int I_ERR_OBJ_ISNULL = -1;
    private static final int I_ERR_DEPT_ISNULL = -2;
    private static final int I_ERR_OPERATOR_ISNULL = -3;


    /**
     * Statement prefix; writeOpLog appends the values list, with sysdate as literal SQL for
     * OP_TIME and seven placeholders for the rest.
     */
    private static String sSql =
        "insert into CC_OPERATION_LOG"+
        "(OP_TIME,OBJECT_NAME,ACT_NAME,"+
        "STAFF_ID,DEPT_ID,BEFORE_OP_CONTENT,"+
        "AFTER_OP_CONTENT,OP_COMMENT) values (";
    /*
     * return:
     * result code of the insert on success;
     * -1 object id is null;
     * -2 dept id is null;
     * -3 operator id is null;
     */
    public static int writeOpLog (String sObjectID,
                       String sActID,
                       String sDeptID,
                       String sOperatorID,
                       String sOldContent,
                       String sNewContent,
                       String sOpComment)
    {
        DBSql db = new DBSql ();
        StringBuffer sbSql = new StringBuffer (sSql);

        // Checks run in the order object, dept, operator, so the first missing one decides the
        // code; an empty object id and an empty dept id together give -1. The action id, contents
        // and comment may be null.
        if (sObjectID==null||sObjectID.equals(""))
            return I_ERR_OBJ_ISNULL;
        if (sDeptID==null||sDeptID.equals(""))
            return I_ERR_DEPT_ISNULL;
        if (sOperatorID==null||sOperatorID.equals(""))
            return I_ERR_OPERATOR_ISNULL;

        sbSql.append("sysdate,?,?,?,?,?,?,?)");
        DBParam param = new DBParam ();
        // Binding order must follow the column list: object, action, then operator before dept,
        // because STAFF_ID precedes DEPT_ID.
        param.addParam (sObjectID, "String");
        param.addParam (sActID, "String");
        param.addParam (sOperatorID, "String");
        param.addParam (sDeptID, "String");
        param.addParam (sOldContent, "String");
        param.addParam (sNewContent, "String");
        param.addParam (sOpComment, "String");

        Result result = db.executeSql(sbSql.toString (), param);
        return result.result_code;
    }

    public static int writeOpLog (String sRightId,
                                  String sDeptID,
                                  String sOperatorID,
                                  String sOldContent,
                                  String sNewContent,
                                  String sOpComment)
    {
        StringBuffer sbObjectId = new StringBuffer ();
        StringBuffer sbActId = new StringBuffer ();

        // Fills the two buffers from the right id; a nonzero code from it is returned as is and
        // nothing is written.
        int nResult = RightInfo.getObjectAct (sRightId, sbObjectId, sbActId);
        if (nResult != 0) {
            return nResult;
        }

        return writeOpLog (sbObjectId.toString (), sbActId.toString (),
                    sDeptID, sOperatorID, sOldContent, sNewContent, sOpComment);
    }
}
