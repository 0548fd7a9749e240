/*
 * Accumulates CSV text in an in-memory byte buffer encoded as ISO-8859-1, or in the platform
 * default charset if that one is unavailable. Cells are separated by semicolons and rows by a bare
 * line feed. append rewrites semicolons inside values so a value cannot spill into extra columns.
 * toByteArray flushes and closes the writer, which ends the instance's use.
 */
package br.ufsc.bridge.csv;

import br.ufsc.bridge.pec.backend.integration.WriteableCsv;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

public class WriterCsv implements WriteableCsv {

	private static final String FIELD_DELIMITER = ";";
	private static final String NEW_LINE = "\n";
	private static final String DELIMITER_SUBSTITUTE = ",";
	
	private ByteArrayOutputStream byteArrayOutputStream;
	private OutputStreamWriter outputStreamWriter;
	
	public WriterCsv() throws UnsupportedEncodingException {
		this.byteArrayOutputStream = new ByteArrayOutputStream();
		this.outputStreamWriter = new OutputStreamWriter(byteArrayOutputStream, resolveEncoding());
	}
	
	private Charset resolveEncoding() {
		try {
			return Charset.forName("ISO-8859-1");
		} catch (UnsupportedCharsetException ex) {
			return Charset.defaultCharset();
		}
	}
	
	@Override
	public void append(Object value) throws IOException {
		String text = "";
		if (value != null) {
			// For example "a;b" is written as "a,b", and null writes nothing.
			text = value.toString().replaceAll(FIELD_DELIMITER, DELIMITER_SUBSTITUTE);
		}
		outputStreamWriter.write(text);
	}

	@Override
	public void separator() throws IOException {
		outputStreamWriter.write(FIELD_DELIMITER);
	}
	
	@Override
	public void newLine() throws IOException {
		outputStreamWriter.write(NEW_LINE);
	}

	@Override
	public byte[] toByteArray() {
		try {
			outputStreamWriter.flush();
			outputStreamWriter.close();
			return byteArrayOutputStream.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				byteArrayOutputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Reached only when flushing or closing fails; the caller then gets null instead of bytes.
		return null;
	}
	
	@Override
	public void build() throws IOException {
	}

}
