package com.garvato.modelio.excel.example;

import com.garvato.modelio.excel.impl.ExcelExchangeModule;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.modelio.api.impl.MemModelingSession;
import org.modelio.api.impl.MemModelioServices;
import org.modelio.api.impl.MemModuleDeployer;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.commands.ActionLocation;
import org.modelio.api.module.commands.IModuleAction;
import org.modelio.metamodel.mem.ModelStore;
import org.modelio.metamodel.uml.behavior.usecaseModel.UseCase;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Runs the ExcelExchange module as its host does, over the in-memory model of the org.modelio
 * stand-in: the module is deployed from its folder and started, its Export and Import commands are
 * listed with the elements they are offered on, a package of use cases is exported to a workbook
 * through the module's peer service (the commands do the same after a file dialog), the workbook is edited as a user
 * would (one use case renamed, one described, one row added, one removed), and the workbook is
 * imported back. What each step changed is printed.
 * <p>
 * Arguments: the folder the workbook is written to (default: a new temporary folder), the module's
 * folder (default: src/main/later-module/ExcelExchange).
 */
public class ExcelExchangeExample {

    public static void main(String[] args) throws Exception {
        Path dir = args.length > 0 ? Paths.get(args[0]) : Files.createTempDirectory("excel-example");
        Path folder = Paths.get(args.length > 1 ? args[1] : "src/main/later-module/ExcelExchange");
        Files.createDirectories(dir);
        File file = dir.resolve("Shop.xlsx").toFile();

        // The host's part: a project model (with the host's base module and its note types), its
        // session and services, and the module deployed from its folder.
        ModelStore store = new ModelStore();
        MemModelingSession session = new MemModelingSession(store);
        MemModelioServices services = new MemModelioServices(store);
        ExcelExchangeModule module = (ExcelExchangeModule) new MemModuleDeployer(session, services, dir).deploy(folder);
        module.getLifeCycleHandler().start();

        // A small model: a package of three use cases, one of them described.
        Package shop;
        try (ITransaction t = session.createTransaction("Model")) {
            shop = store.create(Package.class);
            shop.setName("Shop");
            UseCase order = session.getModel().createUseCase("Order", shop);
            session.getModel().createUseCase("Pay", shop);
            session.getModel().createUseCase("Cancel", shop);
            order.putNoteContent(session.getMetamodelExtensions().getNoteType("ModelerModule", "description", null), "A customer orders goods.");
            t.commit();
        }
        System.out.println("Module " + module.getName() + " " + module.getVersion() + " deployed and started; its commands:");
        for (IModuleAction action : module.getRegisteredActions(ActionLocation.contextualpopup)) {
            System.out.println("  " + action.getName() + " (" + action.getLabel() + "): on package " + shop.getName() + " "
                    + (action.accept(Collections.singletonList(shop)) ? "offered" : "not offered") + ", on use case Order "
                    + (action.accept(Collections.singletonList(shop.getOwnedElement().get(0))) ? "offered" : "not offered"));
        }
        session.addModelListener((s, event) -> {
            for (MObject o : event.getCreationEvents()) {
                System.out.println("  created " + o.getMClass().getName() + " " + o.getName());
            }
            for (MObject o : event.getUpdateEvents()) {
                System.out.println("  updated " + o.getMClass().getName() + " " + o.getName());
            }
            for (MObject o : event.getDeleteEvents()) {
                System.out.println("  deleted " + o.getMClass().getName() + " " + o.getName());
            }
        });

        System.out.println("Export of package " + shop.getName() + " to " + file);
        module.getPeerModule().exportFile(shop, file.getPath(), "UseCaseTable");
        print(file);

        // The user's edits in the workbook.
        try (FileInputStream in = new FileInputStream(file); Workbook workbook = WorkbookFactory.create(in)) {
            Sheet sheet = workbook.getSheet("Shop");
            int description = column(sheet, "description");
            for (Row row : sheet) {
                Cell name = row.getCell(0);
                if ("Pay".equals(name.getStringCellValue())) {
                    name.setCellValue("Pay online");
                    row.getCell(description).setCellValue("By card or transfer.");
                }
            }
            for (Row row : sheet) {
                if ("Cancel".equals(row.getCell(0).getStringCellValue())) {
                    sheet.removeRow(row);
                    break;
                }
            }
            sheet.createRow(sheet.getLastRowNum() + 1).createCell(0).setCellValue("Refund");
            try (FileOutputStream out = new FileOutputStream(file)) {
                workbook.write(out);
            }
        }
        System.out.println("Edited: Pay renamed and described, Cancel removed, Refund added");
        print(file);

        System.out.println("Import of " + file + " into package " + shop.getName() + ", changes:");
        module.getPeerModule().importFile(shop, file.getPath());

        System.out.println("Use cases of " + shop.getName() + " now:");
        for (UseCase useCase : shop.getOwnedElement(UseCase.class)) {
            String text = useCase.getNoteContent(session.getMetamodelExtensions().getNoteType("ModelerModule", "description", null));
            System.out.println("  " + useCase.getName() + (text != null ? ": " + text : ""));
        }
        module.getLifeCycleHandler().stop();
    }

    private static int column(Sheet sheet, String header) {
        for (Cell cell : sheet.getRow(0)) {
            if (header.equals(cell.getStringCellValue())) {
                return cell.getColumnIndex();
            }
        }
        throw new IllegalStateException("no column " + header);
    }

    /**
     * Prints the sheets of the workbook as POI reads them back.
     */
    private static void print(File file) throws Exception {
        DataFormatter formatter = new DataFormatter();
        try (FileInputStream in = new FileInputStream(file); Workbook workbook = WorkbookFactory.create(in)) {
            for (Sheet sheet : workbook) {
                if (workbook.isSheetHidden(workbook.getSheetIndex(sheet)) || workbook.isSheetVeryHidden(workbook.getSheetIndex(sheet))) {
                    continue;
                }
                System.out.println("  sheet " + sheet.getSheetName());
                for (Row row : sheet) {
                    StringBuilder line = new StringBuilder("   ");
                    for (Cell cell : row) {
                        String text = formatter.formatCellValue(cell);
                        if (!text.isEmpty()) {
                            line.append(" | ").append(text);
                        }
                    }
                    System.out.println(line);
                }
            }
        }
    }
}
