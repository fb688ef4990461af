package be.altara.eclipse.ui;

import org.eclipse.ui.IWorkbenchPartSite;

/**
 * Interface which workbench parts should implement 
 * 
 */
public interface WorkbenchPartSite {

	/**
	 * @return the workbench part site
	 */
	public IWorkbenchPartSite getSite();
	
	/**
	 * @param site the workbench part site
	 */
	public void setSite(IWorkbenchPartSite site);
	
}
