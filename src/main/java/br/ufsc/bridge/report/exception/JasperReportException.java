/*
 * Checked exception from JasperCacheGenerator for a report that could not be compiled, filled or
 * exported; the underlying cause is kept.
 */
package br.ufsc.bridge.report.exception;

public class JasperReportException extends Exception {

    private static final long serialVersionUID = 1L;

    public JasperReportException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
