/*
 * Contract for writing one operation-log entry from object, action, department, operator, old and
 * new content and comment, returning an int code.
 */
package base.business_public;

public interface IWriteOpLog {
    public int writeOpLog (String sObjectID,
                       String sActID,
                       String sDeptID,
                       String sOperatoraId,
                       String sOldContent,
                       String sNewContent,
                       String sOpComment);
}
