/*
 * Turns a JasperGeneratorBuilder into PDF bytes. generate asks compilar for the compiled layout,
 * fills it with the builder's parameters and rows (as a bean data source), then exports it to PDF.
 * Compiled layouts are kept in one map keyed by classpath path. The map is shared by every caller
 * of this Spring component, so each layout is compiled once and reused after that.
 */
package br.ufsc.bridge.pec.backend.report.repository;

import br.ufsc.bridge.report.JasperGeneratorBuilder;
import br.ufsc.bridge.report.exception.JasperReportException;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.springframework.stereotype.Component;

/**
 * Makes PDF reports from .jrxml layouts on the classpath, compiling each layout once.
 */
@Component
public class JasperCacheGenerator {

    /**
     * A concurrent map, as the single component instance may serve several threads at once.
     */
    private final Map<String, JasperReport> cache = new ConcurrentHashMap<>();

    public byte[] generate(final JasperGeneratorBuilder builder) throws JasperReportException {
        try {
            final JasperReport report = compilar(builder.getLayout());
            // A copy of the parameter map is passed, so the builder's own map is not the one
            // handed to the fill.
            return JasperExportManager.exportReportToPdf(JasperFillManager.fillReport(report,
                    new HashMap<>(builder.getParametros()), new JRBeanCollectionDataSource(builder.getData())));
        } catch (JRException | IOException e) {
            // Every failure ends up here with its cause kept: an absent layout, a compile, fill or
            // export error, or a stream error.
            throw new JasperReportException("Não foi possível gerar o relatório " + builder.getLayout(), e);
        }
    }

    private JasperReport compilar(final String layout) throws JRException, IOException {
        JasperReport report = cache.get(layout);
        if (report == null) {
            try (InputStream input = getClass().getResourceAsStream(layout)) {
                // getResourceAsStream returns null for an absent resource. That becomes a
                // JRException here, which generate then wraps.
                if (input == null) {
                    throw new JRException("Layout não encontrado: " + layout);
                }
                report = JasperCompileManager.compileReport(input);
            }
            // A layout is cached only after it compiles, so a missing or broken layout is tried
            // again on the next call.
            cache.put(layout, report);
        }
        return report;
    }
}
