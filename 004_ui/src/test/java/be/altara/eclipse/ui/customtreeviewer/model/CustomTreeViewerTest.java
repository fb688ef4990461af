/*
 * Checks that CustomTreeViewer shows ParentNode trees through its CustomTreeViewerContentProvider,
 * and that the provider's refresh and update show later changes. Nodes are dynamic proxies whose
 * text, parent and children live in arrays and lists the test can change in place.
 */
package be.altara.eclipse.ui.customtreeviewer.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import be.altara.eclipse.ui.treeviewer.model.Node;
import be.altara.eclipse.ui.treeviewer.model.ParentNode;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.junit.Test;

public class CustomTreeViewerTest {

	/** A node whose text, parent and children a test sets: text[0], parent[0], children. */
	private static ParentNode node(String[] text, ParentNode[] parent, List<Node> children) {
		// hashCode and equals go by identity so the viewer can match each node to its tree item.
		// Any other method returns null.
		return (ParentNode) Proxy.newProxyInstance(CustomTreeViewerTest.class.getClassLoader(),
				new Class<?>[] {ParentNode.class}, (proxy, method, args) -> {
					switch (method.getName()) {
					case "getText": return text[0];
					case "getParent": return parent[0];
					case "getChildren": return children;
					case "isEmpty": return children.isEmpty();
					case "hashCode": return System.identityHashCode(proxy);
					case "equals": return proxy == args[0];
					default: return null;
					}
				});
	}

	@Test
	public void nodesShowAsATreeAndTheContentProviderRefreshes() {
		Shell shell = new Shell(Display.getDefault());
		List<Node> runs = new ArrayList<Node>();
		ParentNode[] experiment = new ParentNode[1];
		String[] runText = {"Run A"};
		// The experiment's parent array holds null, so it is a root.
		experiment[0] = node(new String[] {"Experiment"}, new ParentNode[1], runs);
		// The run's parent array is the same array that holds the experiment.
		Node run = node(runText, experiment, new ArrayList<Node>());
		runs.add(run);

		CustomTreeViewer viewer = new CustomTreeViewer(shell);
		viewer.add(new CustomTreeViewerColumn(viewer));
		// The input is an array whose only root is the experiment.
		viewer.setInput(new Node[] {experiment[0]});
		CustomTreeViewerContentProvider content = (CustomTreeViewerContentProvider) viewer.getTreeViewer().getContentProvider();
		assertTrue(content.hasChildren(experiment[0]));
		assertFalse(content.hasChildren(run));
		assertSame(experiment[0], content.getParent(run));
		// The provider reads children and parent straight from the nodes.
		assertEquals(Arrays.asList(run), Arrays.asList(content.getChildren(experiment[0])));

		// expandAll creates the child items so their text can be read.
		viewer.getTreeViewer().expandAll();
		Tree tree = viewer.getTreeViewer().getTree();
		assertEquals("Experiment", tree.getItem(0).getText());
		assertEquals("Run A", tree.getItem(0).getItem(0).getText());

		// The new run goes straight into the list, so the tree sees it only after
		// refreshTreeViewer.
		runs.add(node(new String[] {"Run B"}, experiment, new ArrayList<Node>()));
		content.refreshTreeViewer();
		runText[0] = "Run A1";
		// updateTreeViewer runs through asyncExec, so the loop dispatches events until none are
		// left.
		content.updateTreeViewer(run, null);
		while (Display.getDefault().readAndDispatch()) {
			// run the content provider's asyncExec
		}
		// After the refresh the experiment has two child items.
		assertEquals(2, tree.getItem(0).getItemCount());
		assertEquals("Run A1", tree.getItem(0).getItem(0).getText());

		shell.dispose();
		assertTrue(viewer.isDisposed());
	}
}
