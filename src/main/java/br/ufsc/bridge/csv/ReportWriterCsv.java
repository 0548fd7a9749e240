/*
 * Builds a semicolon-separated report in memory: a header block with location, title, filter
 * descriptions and timestamps, followed by body cells the caller writes. Filters are collected
 * through the chained customFilter overloads. build renders the header from the parameter map and
 * those filters straight into the shared WriterCsv buffer. Body cells go through append, which can
 * wrap each value in textDelimiter, but the header skips that wrapping. Calls need this order:
 * filters, then build, then the body, and toByteArray last, because it closes the underlying
 * writer.
 */
package br.ufsc.bridge.csv;

import br.ufsc.bridge.pec.backend.integration.ReportWriteableCsv;
import br.ufsc.bridge.report.ReportParametersGenerator;
import br.ufsc.bridge.report.api.ReportFilterGender;
import br.ufsc.bridge.report.model.FilterDto;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.ObjectUtils;

public class ReportWriterCsv implements ReportWriteableCsv {
	
	private final SimpleDateFormat simpleDateFormatHora = new SimpleDateFormat("HH:mm");
	private final SimpleDateFormat simpleDateFormatData = new SimpleDateFormat("dd/MM/yyyy");

	/**
	 * Header values are read by key (ESTADO, MUNICIPIO, UNIDADE_SAUDE, TITULO, DATA_PROCESSAMENTO,
	 * USUARIO, MENSAGEM_VINCULACAO_EQUIPE). A key that is absent or null skips its line, except
	 * USUARIO, which is printed as empty.
	 */
	private Map<String, Object> parametros;
		
	private List<FilterDto> customFilters = new ArrayList<FilterDto>();
	
	private WriterCsv writerCsv;

	/**
	 * When null, append writes values bare; otherwise it is written before and after each value,
	 * though WriterCsv would turn a semicolon delimiter into a comma.
	 */
	private String textDelimiter;
		
	public ReportWriterCsv(Map<String, Object> parametros)
			throws UnsupportedEncodingException {
		
		this.parametros = parametros;
		
		this.writerCsv = new WriterCsv();
	
	}

	public void setTextDelimiter(String textDelimiter) {
		this.textDelimiter = textDelimiter;
	}

	@Override
	public ReportWriterCsv customFilter(String label, Object value) {
		return this.customFilter(label, value, 0);
	}

	@Override
	public ReportWriterCsv customFilter(String label, Object value, int order) {
		return this.customFilter(label, value, order, null);
	}

	/**
	 * The shorter overloads end here with order 0 and gender null; each returns this so calls can
	 * be chained.
	 */
	@Override
	public ReportWriterCsv customFilter(String label, Object value, int order, ReportFilterGender gender) {
		FilterDto filterDto = new FilterDto();
		
		filterDto.setLabel(label);
		filterDto.setValue(value);
		filterDto.setOrder(order);
		filterDto.setGender(gender);
		
		this.customFilter(filterDto);
		return this;
	}

	@Override
	public ReportWriterCsv customFilter(FilterDto filterDto) {
		this.customFilters.add(filterDto);
		return this;
	}
			
	private void cabecalho() throws IOException {
		writerCsv.append("e-SUS - Atenção Primária");
		writerCsv.newLine();
		writerCsv.append("MINISTÉRIO DA SAÚDE");
		
		Object estado = parametros.get("ESTADO");
		if(estado != null) {
			writerCsv.newLine();
			writerCsv.append("ESTADO DE ");
			writerCsv.append(estado.toString().toUpperCase());					
		}
		
		Object municipio = parametros.get("MUNICIPIO");
		if(municipio != null) {
			writerCsv.newLine();
			writerCsv.append("MUNICÍPIO DE ");
			writerCsv.append(municipio.toString().toUpperCase());					
		}		
		
		Object unidadeSaude = parametros.get("UNIDADE_SAUDE");
		if(unidadeSaude != null) {
			writerCsv.newLine();
			writerCsv.append("UNIDADE DE SAÚDE ");
			writerCsv.append(unidadeSaude.toString().toUpperCase());					
		}
				
		Object titulo = parametros.get("TITULO");
		if(titulo != null) {
			writerCsv.newLine();
			writerCsv.newLine();
			writerCsv.append(titulo.toString());
		}
		writerCsv.newLine();
		writerCsv.newLine();
					
		writerCsv.append("FILTROS");
		writerCsv.newLine();
		// Each filter becomes one row, with its label and its value in two cells.
		for(Map.Entry<String, String> entry : this.extractDescricaoFiltro().entrySet()) {
			writerCsv.append(entry.getKey());
			writerCsv.separator();			
			writerCsv.append(entry.getValue());
			writerCsv.newLine();					
		}
		writerCsv.newLine();
		writerCsv.newLine();
		
		Object dataProcessamento = parametros.get("DATA_PROCESSAMENTO");
		
		if(dataProcessamento != null) {
			// DateFormat.format accepts a Date or a Number, so the DATA_PROCESSAMENTO value must
			// be one of those.
			String dataText = simpleDateFormatData.format(dataProcessamento);
			String horaText = simpleDateFormatHora.format(dataProcessamento);
			writerCsv.append("Dados processados em ");
			writerCsv.separator();			
			writerCsv.append(dataText);
			writerCsv.separator();			
			writerCsv.append(" às ");
			writerCsv.separator();			
			writerCsv.append(horaText);
			writerCsv.separator();			
			writerCsv.newLine();
		}
		
		// Taken from the clock when build runs, not when the bytes are requested.
		Date dataImpressao = new Date();
		String dataText = simpleDateFormatData.format(dataImpressao);
		String horaText = simpleDateFormatHora.format(dataImpressao);
		
		writerCsv.append("Gerado em ");
		writerCsv.separator();			
		writerCsv.append(dataText);
		writerCsv.separator();			
		writerCsv.append(" às ");
		writerCsv.separator();			
		writerCsv.append(horaText);
		writerCsv.separator();			
		writerCsv.append(" por ");
		writerCsv.separator();			
		writerCsv.append(ObjectUtils.defaultIfNull(parametros.get("USUARIO"), "").toString());
		writerCsv.newLine();
		writerCsv.newLine();
		
		Object mensagemVinculacaoEquipe = parametros.get("MENSAGEM_VINCULACAO_EQUIPE");
		if(mensagemVinculacaoEquipe != null) {
			writerCsv.append(mensagemVinculacaoEquipe.toString());
			writerCsv.newLine();
		}			
	}
		
	/**
	 * Takes the description string from ReportParametersGenerator, strips b tags, splits rows on
	 * '|' and splits each row at its first ':'; every row is expected to hold a colon. For
	 * "<b>Sexo:</b> Feminino|<b>Faixa:</b> 10:20" the result is Sexo→Feminino, Faixa→10:20, since
	 * the limit of 2 keeps later colons in the value. A repeated label keeps its first position
	 * but takes the last value.
	 */
	public Map<String, String> extractDescricaoFiltro() {
		
		ReportParametersGenerator filtroDescricaoGenerator = new ReportParametersGenerator();
		
		String descricaoFiltro = filtroDescricaoGenerator.extractDescricaoFiltro(customFilters);
		descricaoFiltro = descricaoFiltro.replaceAll("(<(/)*b>)", "");
		
		Map<String, String> filtros = new LinkedHashMap<String, String>();
		
		for(String filtro : descricaoFiltro.split("[|]")){
			String[] filtroValor =  filtro.split(":", 2);
			
			String key   = filtroValor[0].trim();
			String value = filtroValor[1].trim();
			
			filtros.put(key, value);
		}

		return filtros;
	}

	@Override
	public void append(Object value) throws IOException {
		if (this.textDelimiter != null) {
			writerCsv.append(this.textDelimiter);
		}
		writerCsv.append(value);
		if (this.textDelimiter != null) {
			writerCsv.append(this.textDelimiter);
		}
	}
	
	@Override
	public void separator() throws IOException {
		writerCsv.separator();
	}

	@Override
	public void newLine() throws IOException {
		writerCsv.newLine();
	}

	@Override
	public byte[] toByteArray() {
		return writerCsv.toByteArray();
	}

	@Override
	public void build() throws IOException {
		this.cabecalho();
	}

}
