/*
 * Subclasses supply the layout, image resource and data for a Jasper report. getGeneratorBuilder
 * combines them with the title and the current filter, then customizeReport adds the image, so
 * setFilter must come first.
 */
package br.ufsc.bridge.report;

import java.io.InputStream;
import java.util.Collection;

@Deprecated
public abstract class JasperReportBuilder<F, R> {

    protected F filter;

    protected abstract String getLayout();

    protected abstract String getImgPath();

    public abstract Collection<R> getData();

    protected String getTitulo() {
        return "";
    }

    protected void customizeReport(final JasperGeneratorBuilder builder) {
        // A path is resolved relative to the subclass's package unless it starts with '/'; a
        // missing resource passes a null stream as img.
        final InputStream input = getClass().getResourceAsStream(getImgPath());
        builder.parametro("img", input);
    }

    public JasperGeneratorBuilder getGeneratorBuilder() {
        final JasperGeneratorBuilder builder = JasperGeneratorBuilder.create(getLayout())
                .titulo(getTitulo())
                .filter(filter)
                .data(getData());

        customizeReport(builder);

        return builder;
    }

    public void setFilter(final F filter) {
        this.filter = filter;
    }
}
