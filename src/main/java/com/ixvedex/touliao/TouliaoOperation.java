/*
 * Writes a list of string rows into the first sheet of an Excel template bundled with the class,
 * starting below the template's first row. It saves the result under a fixed file name in the
 * given directory and then posts a success prompt.
 */
package com.ixvedex.touliao;

import com.teamcenter.rac.aif.AbstractAIFOperation;
import com.teamcenter.rac.util.MessageBox;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class TouliaoOperation extends AbstractAIFOperation{
	private File outPathFile ;
	private List<String[]> difBomline ;
	
	public TouliaoOperation (File outPath,List<String[]> difBomline) {
		this.outPathFile = outPath;
		this.difBomline = difBomline;
	}
	
	@Override
	public void executeOperation() throws Exception {
		// The template is looked up relative to this class's package on the classpath.
		InputStream template = TouliaoOperation.class.getResourceAsStream("投料导出模板.xlsx");
		XSSFWorkbook workbook = null;
		try {
			workbook = new XSSFWorkbook(template);
		} finally {
			template.close();
		}
		// Row indexes are zero-based, so starting at 1 leaves the template's first row as it is;
		// three arrays fill rows 1, 2 and 3.
		int rowIndex = 1;
		XSSFSheet sheet = workbook.getSheetAt(0);
			for (String [] values : this.difBomline) {
				// Rows already present in the template are reused, and only the cells being
				// written are replaced.
				XSSFRow row = sheet.getRow(rowIndex);
				if (row==null) {
					row = sheet.createRow(rowIndex);
				}
				for (int i =0;i<values.length;i++) {
					XSSFCell cell = row.createCell(i);
					cell.setCellType(XSSFCell.CELL_TYPE_STRING);
					cell.setCellValue(values[i]);
				}
				rowIndex++;
			}
			// A fixed file name means any earlier result in the same directory is overwritten.
			FileOutputStream output =
					new FileOutputStream(new File(outPathFile.getAbsoluteFile() + File.separator + "投料检查结果.xlsx"));
			try {
				workbook.write(output);
			} finally {
				output.close();
			}
			MessageBox.post("导出投料检查结果成功", "提示", 2);
	}

}
