/*
 * Checks WriterCsv basics: a semicolon inside a value becomes a comma, null writes an empty cell,
 * numbers print as digits, and the bytes are ISO-8859-1.
 */
package br.ufsc.bridge.csv;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class WriterCsvTest {

	@Test
	void escreveValoresEmIso88591TrocandoPontoEVirgula() throws IOException {
		WriterCsv writer = new WriterCsv();
		writer.append("Ação;x");
		writer.separator();
		writer.append(null);
		writer.separator();
		writer.append(10);
		writer.newLine();

		assertArrayEquals("Ação,x;;10\n".getBytes(StandardCharsets.ISO_8859_1), writer.toByteArray());
	}

}
