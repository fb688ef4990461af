package be.altara.eclipse.ui.grideditor;

import org.eclipse.nebula.jface.gridviewer.GridColumnLabelProvider;

public class CustomGridEditorColumnLabelProvider extends GridColumnLabelProvider
   {
      
   }
