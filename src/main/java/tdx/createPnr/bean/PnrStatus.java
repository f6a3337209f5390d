/*
 * Marks a PNR as either newly created or having a field modified.
 */
package tdx.createPnr.bean;

/** PNR被创建或字段被修改的状态 */
public enum PnrStatus {
	CREATED, MODIFIED
}
