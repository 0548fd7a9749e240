/*
 * Example program that writes one PDF and one CSV from the same command-line rows. The PDF comes
 * from a Spring context scanned over br.ufsc.bridge, whose JasperReportExecutor runs
 * RelatorioExemplo with the rows as its filter. The CSV comes from ReportWriterCsv: it is built
 * from header parameters and two filters, then gets one line per row. Each written file path is
 * printed.
 */
package br.ufsc.bridge;

import br.ufsc.bridge.csv.ReportWriterCsv;
import br.ufsc.bridge.report.JasperReportBuilder;
import br.ufsc.bridge.report.JasperReportExecutor;
import br.ufsc.bridge.report.api.ReportFilterGender;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Example of both jobs: a PDF report through the JasperReportExecutor that Spring builds, and a
 * CSV report through ReportWriterCsv. Arguments: the output folder, then one value a row.
 */
public class ExemploRelatorios {

    /**
     * Returns the inherited filter field as the report data, so the list passed to each execute
     * call becomes that run's rows.
     */
    public static class RelatorioExemplo extends JasperReportBuilder<List<String>, String> {

        private final String layout;
        private final String imgPath;

        public RelatorioExemplo(final String layout, final String imgPath) {
            this.layout = layout;
            this.imgPath = imgPath;
        }

        @Override
        protected String getLayout() {
            return layout;
        }

        @Override
        protected String getImgPath() {
            return imgPath;
        }

        @Override
        protected String getTitulo() {
            return "Relatório de exemplo";
        }

        @Override
        public Collection<String> getData() {
            return filter;
        }
    }

    public static void main(final String[] args) throws Exception {
        final Path pasta = Files.createDirectories(Paths.get(args[0]));
        // Every argument after the folder is a row; with only the folder given, the row list is
        // empty.
        final List<String> linhas = Arrays.asList(args).subList(1, args.length);

        // The context is closed once the PDF is written, because the CSV part needs no Spring
        // beans.
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext("br.ufsc.bridge")) {
            final JasperReportExecutor executor = context.getBean(JasperReportExecutor.class);
            final byte[] pdf = executor.execute(new RelatorioExemplo("/reports/exemplo.jrxml", "/reports/logo.png"), linhas);
            System.out.println(Files.write(pasta.resolve("exemplo.pdf"), pdf));
        }

        final Map<String, Object> parametros = new HashMap<>();
        parametros.put("ESTADO", "Santa Catarina");
        parametros.put("MUNICIPIO", "Florianópolis");
        parametros.put("TITULO", "Relatório de exemplo");
        parametros.put("DATA_PROCESSAMENTO", new Date());
        parametros.put("USUARIO", "Exemplo");

        final ReportWriterCsv csv = new ReportWriterCsv(parametros);
        // Set before the rows are appended, so each row cell is wrapped in double quotes, for
        // example "Ana".
        csv.setTextDelimiter("\"");
        // Linhas has order 1, so it is listed before Equipe (order 2). Equipe has a null value and
        // FEMININO, so it reads Todas.
        csv.customFilter("Equipe", null, 2, ReportFilterGender.FEMININO)
                .customFilter("Linhas", linhas.size(), 1);
        csv.build();
        for (final String linha : linhas) {
            csv.append(linha);
            csv.newLine();
        }
        System.out.println(Files.write(pasta.resolve("exemplo.csv"), csv.toByteArray()));
    }
}
