/*
 * Fetches the user's tool sections from the API and keeps only those whose context marks them as
 * toolbox entries, in their original order.
 */
package com.privivio.beast.modules.user;

import rx.Observable;

import com.privivio.beast.domain.system.tools.Section;
import com.privivio.beast.modules.api.ApiService;

import java.util.ArrayList;
import java.util.List;

public class ToolsService {

  private ApiService api;

  public ToolsService(ApiService api) {
    this.api = api;
  }

  /**
   * Returns a new list; null input gives an empty list, never null. Each section's context must be
   * non-null.
   */
  static List<Section> filterToolbox(List<Section> tools) {
    List<Section> toolbox = new ArrayList<>();

    if (tools != null) {
      for (Section section : tools) {
        if (section.getContext().isToolbox()) {
          toolbox.add(section);
        }
      }
    }

    return toolbox;
  }

  public Observable<List<Section>> getToolbox() {
    return api.fetchData(api.getEndpoints().getUserTools()).map(ToolsService::filterToolbox);
  }
}
