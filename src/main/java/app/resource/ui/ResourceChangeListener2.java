/*
 * Keeps a SearchResultFragment's lists in step with ResourceManager events. Only onResourceAdded
 * acts: it removes the resource from both the fragment's full list and its search results, then
 * refreshes the adapter.
 */
package app.resource.ui;

import com.elnoren.mobile.resource.Resource;

import java.util.Iterator;
import java.util.List;

import app.common.util.StringUtils3;

public class ResourceChangeListener2 implements ResourceManager.ResourceListener {

	public final SearchResultFragment owner;

	public ResourceChangeListener2(SearchResultFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onResourceAdded(Resource resource) {
		SearchResultFragment.getListView(owner).reset();
		Iterator<Resource> resourceIterator = SearchResultFragment.getResourceList(owner).iterator();
		while (resourceIterator.hasNext()) {
			Resource myR = resourceIterator.next();
			// A resource is identified by cataid plus key; only the first match is removed, then
			// the loop stops.
			if (StringUtils3.isEqual(resource.getCataid(), myR.getCataid())
					&& StringUtils3.isEqual(resource.getKey(), myR.getKey())) {
				resourceIterator.remove();
				break;
			}
		}
		// The search results are a separate list, so the same item is looked for there too.
		Iterator<Resource> resultIterator = SearchResultFragment.getSearchResults(owner).iterator();
		while (resultIterator.hasNext()) {
			Resource scannerR = resultIterator.next();
			if (StringUtils3.isEqual(resource.getCataid(), scannerR.getCataid())
					&& StringUtils3.isEqual(resource.getKey(), scannerR.getKey())) {
				resultIterator.remove();
				break;
			}
		}
		// The adapter refresh comes after both removals, so the view reflects both lists.
		SearchResultFragment.getAdapter(owner).notifyDataSetChanged();
	}

	@Override
	public void onResourceRemoved(Resource resource) {
	}

	@Override
	public void onResourceMoved(Resource resource, Resource resource2) {
	}

	@Override
	public void onListChanged(List<Resource> resources) {
	}

	@Override
	public void onCleared() {
	}

	@Override
	public void onChildrenLoaded(Resource parent, List<Resource> children) {
	}

}
