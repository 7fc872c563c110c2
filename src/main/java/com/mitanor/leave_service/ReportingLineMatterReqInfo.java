/*
 * Gson target for request JSON: the object under the reporting_line_matter key maps into this
 * field, which stays null when the key is absent.
 */
package com.mitanor.leave_service;

public class ReportingLineMatterReqInfo {
    private ReportingLineMatter reporting_line_matter = null;
    public ReportingLineMatterReqInfo() {
    }
    public ReportingLineMatter getReportingLineMatter() {
        return reporting_line_matter;
    }
    public void setReportingLineMatter(ReportingLineMatter _reporting_line_matter) {
        this.reporting_line_matter = _reporting_line_matter;
    }
}
