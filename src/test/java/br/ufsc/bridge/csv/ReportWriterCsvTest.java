package br.ufsc.bridge.csv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.ufsc.bridge.report.api.ReportFilterGender;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class ReportWriterCsvTest {

	/**
	 * Matches the generation line, whose date and time come from the clock; the user name follows
	 * the final ";".
	 */
	private static final String GERADO_EM = "Gerado em ;\\d{2}/\\d{2}/\\d{4}; às ;\\d{2}:\\d{2}; por ;";

	@Test
	void escreveCabecalhoFiltrosELinhas() throws IOException {
		Map<String, Object> parametros = new HashMap<String, Object>();
		parametros.put("ESTADO", "Santa Catarina");
		parametros.put("MUNICIPIO", "Florianópolis");
		parametros.put("UNIDADE_SAUDE", "Centro");
		parametros.put("TITULO", "Relatório");
		// Month 0 is January, so this date prints as 05/01/2026 and 08:30.
		parametros.put("DATA_PROCESSAMENTO", new GregorianCalendar(2026, 0, 5, 8, 30).getTime());
		parametros.put("USUARIO", "Maria");
		parametros.put("MENSAGEM_VINCULACAO_EQUIPE", "Sem equipe");

		ReportWriterCsv writer = new ReportWriterCsv(parametros);
		writer.customFilter("Equipe", "Azul", 2).customFilter("Período", "2026", 1);
		writer.build();
		// Set after build: the expected header stays unquoted, while the cells appended afterwards
		// are quoted.
		writer.setTextDelimiter("\"");
		writer.append("a");
		writer.separator();
		// The semicolon inside the value becomes a comma, as the expected "b,c" shows, so it
		// cannot split the cell.
		writer.append("b;c");
		writer.newLine();

		String csv = new String(writer.toByteArray(), StandardCharsets.ISO_8859_1);
		assertTrue(Pattern.matches(Pattern.quote("e-SUS - Atenção Primária\nMINISTÉRIO DA SAÚDE\n"
				+ "ESTADO DE SANTA CATARINA\nMUNICÍPIO DE FLORIANÓPOLIS\nUNIDADE DE SAÚDE CENTRO\n\nRelatório\n\n"
				+ "FILTROS\nPeríodo;2026\nEquipe;Azul\n\n\nDados processados em ;05/01/2026; às ;08:30;\n")
				+ GERADO_EM + Pattern.quote("Maria\n\nSem equipe\n\"a\";\"b,c\"\n"), csv), csv);
	}

	@Test
	void parametroAusenteDeixaSuaLinhaDeFora() throws IOException {
		// With no parameters, the state, municipality, unit, title, processing and team-message
		// lines are all left out, and the user after "por" is empty.
		ReportWriterCsv writer = new ReportWriterCsv(new HashMap<String, Object>());
		writer.customFilter("Equipe", null, 0, ReportFilterGender.FEMININO);
		writer.build();

		String csv = new String(writer.toByteArray(), StandardCharsets.ISO_8859_1);
		assertTrue(Pattern.matches(Pattern.quote("e-SUS - Atenção Primária\nMINISTÉRIO DA SAÚDE\n\n"
				+ "FILTROS\nEquipe;Todas\n\n\n") + GERADO_EM + "\n\n", csv), csv);
	}

	@Test
	void descricaoDosFiltrosSegueAOrdemEOGenero() throws IOException {
		ReportWriterCsv writer = new ReportWriterCsv(new HashMap<String, Object>());
		writer.customFilter("Sexo", null, 2)
				.customFilter("Período", "2026", 1)
				.customFilter("Equipe", null, 2, ReportFilterGender.FEMININO)
				.customFilter("Unidade", "Centro", 1);

		assertEquals(List.of(Map.entry("Período", "2026"), Map.entry("Unidade", "Centro"),
				Map.entry("Sexo", "Todos"), Map.entry("Equipe", "Todas")),
				new ArrayList<>(writer.extractDescricaoFiltro().entrySet()));
	}

	@Test
	void escritoresEmThreadsDiferentesMantemSuasDatas() throws Exception {
		List<Callable<Boolean>> tarefas = new ArrayList<>();
		for (int i = 0; i < 2000; i++) {
			// Days cycle from 10 to 28, so each task's expected date is two-digit and known.
			int dia = 10 + i % 19;
			Map<String, Object> parametros = Map.of("DATA_PROCESSAMENTO", new GregorianCalendar(2026, 0, dia).getTime());
			tarefas.add(() -> {
				ReportWriterCsv writer = new ReportWriterCsv(parametros);
				writer.customFilter("Equipe", "Azul").build();
				return new String(writer.toByteArray(), StandardCharsets.ISO_8859_1).contains(";" + dia + "/01/2026; às ;00:00;");
			});
		}
		// Eight threads run the 2000 writers concurrently. Each task checks that its own date
		// appears, so a date leaking in from another writer fails the test.
		for (Future<Boolean> resultado : new ForkJoinPool(8).invokeAll(tarefas)) {
			assertTrue(resultado.get());
		}
	}

}
