/*
 * Spring component that sets the filter on a JasperReportBuilder, hands the assembled generator
 * builder to JasperCacheGenerator and returns the bytes it produces.
 */
package br.ufsc.bridge.report;

import br.ufsc.bridge.pec.backend.report.repository.JasperCacheGenerator;
import br.ufsc.bridge.report.exception.JasperReportException;

import org.springframework.stereotype.Component;

@Deprecated
@Component
public class JasperReportExecutor {

    private final JasperCacheGenerator generator;

    public <FILTER, RESULT> byte[] execute(final JasperReportBuilder<FILTER, RESULT> builder, final FILTER filter) throws JasperReportException {
        // Must come before getGeneratorBuilder, which reads the filter; the builder keeps this
        // filter afterwards.
        builder.setFilter(filter);

        return generator.generate(builder.getGeneratorBuilder());
    }

    public JasperReportExecutor(final JasperCacheGenerator generator) {
        this.generator = generator;
    }
}
