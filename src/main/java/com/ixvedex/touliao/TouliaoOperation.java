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

/**
 * Fills a copy of the bundled template with the given rows and saves it into the chosen directory.
 */
public class TouliaoOperation extends AbstractAIFOperation{
	private File outPathFile ;
	private List<String[]> difBomline ;
	
	public TouliaoOperation (File f,List<String[]> difBomline) {
		this.outPathFile = f;
		this.difBomline = difBomline;
	}
	
	@Override
	public void executeOperation() throws Exception {
		InputStream itemMoudel = TouliaoOperation.class.getResourceAsStream("投料导出模板.xlsx");
		XSSFWorkbook wb2 = null;
		try {
			wb2 = new XSSFWorkbook(itemMoudel);
		} finally {
			itemMoudel.close();
		}
		// Row 0 is left to the template, so data starts at row 1. For example, three arrays fill
		// rows 1 to 3.
		int t = 1;
		XSSFSheet sheetItem = wb2.getSheetAt(0);
			for (String [] message : this.difBomline) {
				// Rows the template already defines are reused, and missing ones are created.
				XSSFRow row = sheetItem.getRow(t);
				if (row==null) {
					row = sheetItem.createRow(t);
				}
				// Each array element becomes a string cell at its own column index, so arrays of
				// different lengths give ragged rows.
				for (int i =0;i<message.length;i++) {
					XSSFCell createCell = row.createCell(i);
					createCell.setCellType(XSSFCell.CELL_TYPE_STRING);
					createCell.setCellValue(message[i]);
				}
				t++;
			}
			// The output name is fixed, so a second export to the same directory replaces the
			// first.
			FileOutputStream output2 =
					new FileOutputStream(new File(outPathFile.getAbsoluteFile() + File.separator + "投料检查结果.xlsx"));
			try {
				wb2.write(output2);
			} finally {
				output2.close();
			}
			MessageBox.post("导出投料检查结果成功", "提示", 2);
	}

}
