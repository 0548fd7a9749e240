/*
 * Runs the example end to end in a temporary folder with rows Ana and Bruno. It checks that the
 * PDF is not empty and that the CSV, read as ISO-8859-1, ends with the two quoted rows.
 */
package br.ufsc.bridge;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExemploRelatoriosTest {

    @Test
    void escrevePdfECsvComAsLinhasDadas(@TempDir final Path pasta) throws Exception {
        ExemploRelatorios.main(new String[] {pasta.toString(), "Ana", "Bruno"});

        assertTrue(Files.size(pasta.resolve("exemplo.pdf")) > 0);
        final String csv = Files.readString(pasta.resolve("exemplo.csv"), StandardCharsets.ISO_8859_1);
        assertTrue(csv.endsWith("\"Ana\"\n\"Bruno\"\n"), csv);
    }
}
