/*
 * Mutable holder for one report filter's label, arbitrary value, sort position and gender, read
 * and written only through plain accessors with no validation.
 */
package br.ufsc.bridge.report.model;

import br.ufsc.bridge.report.api.ReportFilterGender;

public class FilterDto {

    private String label;
    /**
     * Typed as Object, so callers must cast it on read.
     */
    private Object value;
    /**
     * Defaults to zero when never set.
     */
    private int order;
    private ReportFilterGender gender;

    public String getLabel() {
        return label;
    }

    public void setLabel(final String label) {
        this.label = label;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(final Object value) {
        this.value = value;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(final int order) {
        this.order = order;
    }

    public ReportFilterGender getGender() {
        return gender;
    }

    public void setGender(final ReportFilterGender gender) {
        this.gender = gender;
    }
}
