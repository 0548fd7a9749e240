/*
 * Tests PDF generation through the JasperReportExecutor bean, taken from a Spring context scanned
 * over br.ufsc.bridge; the context is started once for the class and closed afterwards. Each PDF
 * is checked by extracting the text of page 1. The cases cover reusing one builder with different
 * rows, a missing layout, and a missing image.
 */
package br.ufsc.bridge.report;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.ufsc.bridge.ExemploRelatorios.RelatorioExemplo;
import br.ufsc.bridge.report.exception.JasperReportException;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.io.IOException;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class JasperReportExecutorTest {

    private static final String LAYOUT = "/reports/exemplo.jrxml";
    private static final String IMG = "/reports/logo.png";

    /**
     * Static, as BeforeAll and AfterAll run as static methods here, so all tests share one
     * context.
     */
    private static AnnotationConfigApplicationContext context;
    private static JasperReportExecutor executor;

    @BeforeAll
    static void iniciar() {
        context = new AnnotationConfigApplicationContext("br.ufsc.bridge");
        executor = context.getBean(JasperReportExecutor.class);
    }

    @AfterAll
    static void fechar() {
        context.close();
    }

    @Test
    void geraPdfComAsLinhasDeCadaFiltro() throws Exception {
        final RelatorioExemplo builder = new RelatorioExemplo(LAYOUT, IMG);

        final String primeiro = texto(executor.execute(builder, List.of("Ana", "Bruno")));
        assertTrue(primeiro.contains("Relatório de exemplo") && primeiro.contains("Ana") && primeiro.contains("Bruno"), primeiro);

        // The same builder is run again and must show only Carla, so rows from the first run must
        // not carry over.
        final String segundo = texto(executor.execute(builder, List.of("Carla")));
        assertTrue(segundo.contains("Carla") && !segundo.contains("Ana"), segundo);
    }

    @Test
    void layoutAusenteLancaJasperReportException() {
        final JasperReportException e = assertThrows(JasperReportException.class,
                () -> executor.execute(new RelatorioExemplo("/reports/ausente.jrxml", IMG), List.of("Ana")));
        // The exception must carry its cause, not only a message.
        assertNotNull(e.getCause());
    }

    @Test
    void imagemAusenteAindaGeraRelatorio() throws Exception {
        // A missing image path must not fail the report; the row still prints.
        assertTrue(texto(executor.execute(new RelatorioExemplo(LAYOUT, "/reports/ausente.png"), List.of("Ana"))).contains("Ana"));
    }

    private static String texto(final byte[] pdf) throws IOException {
        // Only page 1 is read, which is enough for these few rows.
        return new PdfTextExtractor(new PdfReader(pdf)).getTextFromPage(1);
    }
}
