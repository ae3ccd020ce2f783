/*
 * Keeps the registered CMS contributors by id, plus a separate ordered id list per Action for the
 * configuration phase (pre) and for the success and failure notifications (post). It is itself an
 * ICmsContributor, so one call on it fans out to every contributor in the matching order. On
 * registration, each id is added to every action's lists: appended to the pre list and put at the
 * front of the post list. A veto in the pre phase stops the fan-out and reaches the caller; in the
 * post phase, runtime and linkage errors are logged and the remaining contributors are still
 * notified. Orders can be set directly, or saved to and loaded from a string property map.
 */
package com.garvato.modelio.cms.engine.pem;

import com.garvato.modelio.cms.api.IAddResult;
import com.garvato.modelio.cms.api.ICommitResult;
import com.garvato.modelio.cms.api.IGetLockResult;
import com.garvato.modelio.cms.api.IRevertResult;
import com.garvato.modelio.cms.api.IUpdateDetails;
import com.garvato.modelio.cms.api.contrib.CmsContributorVetoException;
import com.garvato.modelio.cms.api.contrib.IAddConfig;
import com.garvato.modelio.cms.api.contrib.ICmsContributor;
import com.garvato.modelio.cms.api.contrib.ICmsContributorHolder;
import com.garvato.modelio.cms.api.contrib.ICommitConfig;
import com.garvato.modelio.cms.api.contrib.IGetLockConfig;
import com.garvato.modelio.cms.api.contrib.IMergeConfig;
import com.garvato.modelio.cms.api.contrib.IRemoveConfig;
import com.garvato.modelio.cms.api.contrib.IRevertConfig;
import com.garvato.modelio.cms.api.contrib.IUpdateConfig;
import com.garvato.modelio.gproject.svn.plugin.ProjectSvn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vbasic.progress.SubProgress;

/**
 * PEM contributor implementation, it stores all registered contributors. It is also a
 * ICmsContributor who ensures the dispatch of all events to all registered contributors.
 */
public class PemContributorHolder implements ICmsContributor, ICmsContributorHolder {

    /**
     * Maps contributor id to contributor. Ids are unique and never null, because addContributor
     * checks both before putting an entry.
     */
    private final Map<String, ICmsContributor> contributors = new HashMap<>();
    /**
     * Ordered ids for each action's success and failure notifications. Ids may name contributors
     * no longer registered; those are skipped at dispatch.
     */
    private final Map<Action, List<String>> sortPostOrder = new HashMap<>();
    /**
     * Ordered ids for each action's configuration step, with the same handling of unregistered ids
     * as the post order.
     */
    private final Map<Action, List<String>> sortPreOrder = new HashMap<>();

    @Override
    public void addContributor(ICmsContributor contributor) {
        // The duplicate check runs before the null check. A null id still reaches the null check,
        // because the map never holds a null key and so returns null for it. The duplicate message
        // is the already-registered contributor's toString.
        if (this.contributors.get(contributor.getId()) != null) {
            throw new IllegalArgumentException(this.contributors.get(contributor.getId()).toString());
        }

        if (contributor.getId() == null) {
            throw new IllegalArgumentException(String.format("%s id is null", contributor.toString()));

        }
        // After storing the contributor, its id is added to the pre and post lists of every
        // action, creating a list where one is missing.
        this.contributors.put(contributor.getId(), contributor);
        for (final Action action : Action.values()) {
            this.addContrib(action, contributor);
        }
    }

    @Override
    public void configAdd(IModelioProgress monitor, IAddConfig configuration) throws CmsContributorVetoException
    {
        // Runs contributors in pre order, giving each one unit of the monitor split into
        // contribs.size() units. A CmsContributorVetoException ends the loop and propagates. For
        // example, with pre order [A, B, C], a veto from B means C is never configured. With no
        // contributors, the loop does nothing and the call succeeds.
        List<ICmsContributor> contribs = this.getPreContributors(Action.add);
        SubProgress mon = SubProgress.convert(monitor, contribs.size());
        for (final ICmsContributor contributor : contribs) {
            contributor.configAdd(mon.newChild(1), configuration);
        }
    }

    @Override
    public void configCommit(IModelioProgress monitor, ICommitConfig configuration) throws CmsContributorVetoException
    {
        // Same pre-order fan-out and veto propagation as configAdd, driven by the commit pre
        // order.
        List<ICmsContributor> contribs = this.getPreContributors(Action.commit);
        SubProgress mon = SubProgress.convert(monitor, contribs.size());
        for (final ICmsContributor contributor : contribs) {
            contributor.configCommit(mon.newChild(1), configuration);
        }
    }

    @Override
    public void configGetLock(IModelioProgress monitor, IGetLockConfig configuration) throws CmsContributorVetoException
    {
        List<ICmsContributor> contribs = this.getPreContributors(Action.getlock);
        SubProgress mon = SubProgress.convert(monitor, contribs.size());
        for (final ICmsContributor contributor : contribs) {
            contributor.configGetLock(mon.newChild(1), configuration);
        }
    }

    @Override
    public void configMerge(IModelioProgress monitor, IMergeConfig configuration)
            throws CmsContributorVetoException {
        // Same pattern, driven by the merge pre order.
        List<ICmsContributor> contribs = getPreContributors(Action.merge);
        SubProgress mon = SubProgress.convert(monitor, contribs.size());
        for (final ICmsContributor contributor : contribs) {
        	contributor.configMerge(mon.newChild(1), configuration);
        }
    }

    @Override
    public void configRemove(IModelioProgress monitor, IRemoveConfig configuration) throws CmsContributorVetoException
    {

        List<ICmsContributor> contribs = this.getPreContributors(Action.remove);
        SubProgress mon = SubProgress.convert(monitor, contribs.size());
        for (final ICmsContributor contributor : contribs) {
            contributor.configRemove(mon.newChild(1), configuration);
        }
    }

    @Override
    public void configRevert(IModelioProgress monitor, IRevertConfig revertConfig)
            throws CmsContributorVetoException {
        // Same pattern, driven by the revert pre order; the configuration object is shared by
        // every contributor in turn.
        List<ICmsContributor> contribs = this.getPreContributors(Action.revert);
        SubProgress mon = SubProgress.convert(monitor, contribs.size());
        for (final ICmsContributor contributor : contribs) {
            contributor.configRevert(mon.newChild(1), revertConfig);
        }
    }

    @Override
    public void configUpdate(IModelioProgress monitor, IUpdateConfig configuration) throws CmsContributorVetoException
    {

        List<ICmsContributor> contribs = this.getPreContributors(Action.update);
        SubProgress mon = SubProgress.convert(monitor, contribs.size());
        for (final ICmsContributor contributor : contribs) {
            contributor.configUpdate(mon.newChild(1), configuration);
        }
    }

    /**
     * Get the contributor with given ID.
     * 
     * @param id the contributor ID.
     * @return the contributor or null
     */
    public ICmsContributor getContributor(String id){
        // Returns null for any unknown id, including ids still listed in an order after
        // removeContributor.
        return this.contributors.get(id);
    }

    @Override
    public String getId() {
        // The holder has no id of its own. Because addContributor calls getId first, a holder
        // cannot be registered inside another holder.
        throw new UnsupportedOperationException();
    }

    /**
     * @return the holder label.
     */
    public String getLabel() {
        return "CMS contributors holder";
    }

    /**
     * Get the list of contributors in post dispatch order.
     * <p>
     * This is the order in which they must be sent the
     * {@link ICmsContributor#onAddFailed(IAddConfig, Throwable)}
     * {@link ICmsContributor#onAddSuccess(IAddResult)}
     * {@link ICmsContributor#onCommitFailed(ICommitConfig, Throwable)}
     * {@link ICmsContributor#onCommitSuccess(ICommitResult)}
     * {@link ICmsContributor#onGetLockFailed(IGetLockConfig, Throwable)}
     * {@link ICmsContributor#onGetLockSuccess(IGetLockResult)}
     * {@link ICmsContributor#onMergeFailed(IMergeConfig, Throwable)}
     * {@link ICmsContributor#onMergeSuccess(IMergeConfig, IUpdateDetails)}
     * {@link ICmsContributor#onRemoveFailed(IRemoveConfig, Throwable)}
     * {@link ICmsContributor#onRemoveSuccess(IRemoveConfig)}
     * {@link ICmsContributor#onRevertFailed(IRevertConfig, Throwable)}
     * {@link ICmsContributor#onRevertSuccess(IRevertResult)}
     * {@link ICmsContributor#onUpdateFailed(IUpdateConfig, Throwable)}
     * {@link ICmsContributor#onUpdateSuccess(IUpdateDetails)}
     */
    public List<ICmsContributor> getPostContributors(Action action) {
        // A missing list yields an empty result. This happens when the action was never populated,
        // was emptied by removeFromOrder, or was absent from loaded properties. Ids without a
        // registered contributor are dropped from the returned list.
        List<String> ids = this.sortPostOrder.get(action);
        if (ids != null) {
            return this.getContributors(ids);
        }
        return Collections.emptyList();
    }

    /**
     * Returns a copy, so callers can edit it without changing the dispatch order; setPostOrder is
     * the way to replace the order.
     */
    public List<String> getPostOrder(Action action){
        List<String> list = this.sortPostOrder.get(action);
        return list != null ? new ArrayList<>(list) : Collections.emptyList();
    }

    @Override
    public List<ICmsContributor> getPreContributors(Action action) {
        // Same lookup as getPostContributors, using the pre order.
        List<String> ids = this.sortPreOrder.get(action);
        if (ids != null) {
            return getContributors(ids);
        }
        return Collections.emptyList();
    }

    public List<String> getPreOrder(Action action) {
        List<String> list = this.sortPreOrder.get(action);
        // Returns a copy, like getPostOrder. saveTo relies on it returning an empty list rather
        // than null.
        return list != null ? new ArrayList<>(list) : Collections.<String> emptyList();
    }

    @Override
    public void loadFrom(Map<String, String> properties) {
        // Both maps are cleared first, so loaded orders replace any existing ones. Registered
        // contributors whose ids are absent from the loaded lists are not dispatched for that
        // action.
        this.sortPreOrder.clear();
        this.sortPostOrder.clear();
        for (final Action action : Action.values()) {
            // Keys take the form action name plus ":pre" or ":post", with ids separated by ";".
            // For example, "commit:pre" = "a;b" gives [a, b]. The split result is copied into an
            // ArrayList because the fixed-size list from Arrays.asList would reject the later add
            // and remove calls in addContrib and removeContribId.
            String value = properties.get(action.name().concat(":pre"));
            if (value != null && !value.isEmpty()) {
                this.sortPreOrder.put(action, new ArrayList<>(Arrays.asList(value.split(";"))));
            }
            // An empty or missing value leaves no list for that action, which dispatch treats the
            // same as an empty order.
            value = properties.get(action.name().concat(":post"));
            if (value != null && !value.isEmpty()) {
                this.sortPostOrder.put(action, new ArrayList<>(Arrays.asList(value.split(";"))));
            }
        }
    }

    @Override
    public void onAddFailed(IAddConfig config, Throwable cause) {
        // Notifies contributors in post order. A RuntimeException or LinkageError from one
        // contributor is logged and the loop continues, so every later contributor is still
        // notified.
        for (final ICmsContributor contributor : this.getPostContributors(Action.add)) {
            try {
                contributor.onAddFailed(config, cause);
            } catch (RuntimeException | LinkageError e) {
                logContributorCrash(contributor, e);
            }
        }
    }

    @Override
    public void onAddSuccess(IAddResult details) {
        for (final ICmsContributor contributor : this.getPostContributors(Action.add)) {
            try {
                contributor.onAddSuccess(details);
            } catch (RuntimeException | LinkageError e) {
                logContributorCrash(contributor, e);
            }
        }
    }

    @Override
    public void onCommitFailed(ICommitConfig config, Throwable cause) {
        // Same post-order fan-out with per-contributor error logging, for failed commits.
        for (final ICmsContributor contributor : this.getPostContributors(Action.commit)) {
            try {
                contributor.onCommitFailed(config, cause);
            } catch (RuntimeException | LinkageError e) {
                logContributorCrash(contributor, e);
            }
        }
    }

    @Override
    public void onCommitSuccess(ICommitResult commitResult) {
        for (final ICmsContributor contributor : this.getPostContributors(Action.commit)) {
            try {
                contributor.onCommitSuccess(commitResult);
            } catch (RuntimeException | LinkageError e) {
                logContributorCrash(contributor, e);
            }
        }
    }

    @Override
    public void onGetLockFailed(IGetLockConfig config, Throwable cause) {
        for (final ICmsContributor contributor : this.getPostContributors(Action.getlock)) {
            try {
                contributor.onGetLockFailed(config, cause);
            } catch (RuntimeException | LinkageError e) {
                logContributorCrash(contributor, e);
            }
        }
    }

    @Override
    public void onGetLockSuccess(IGetLockResult lockResult) {
        // Same fan-out for successful locks. AbstractProcessExtension.postGetLock does not call
        // this method.
        for (final ICmsContributor contributor : this.getPostContributors(Action.getlock)) {
            try {
                contributor.onGetLockSuccess(lockResult);
            } catch (RuntimeException | LinkageError e) {
                logContributorCrash(contributor, e);
            }
        }
    }

    @Override
    public void onMergeFailed(IMergeConfig mergeConfig, Throwable cause) {
        for (final ICmsContributor contributor : this.getPostContributors(Action.merge)) {
            try {
                contributor.onMergeFailed(mergeConfig, cause);
            } catch (RuntimeException | LinkageError e) {
                logContributorCrash(contributor, e);
            }
        }
    }

    @Override
    public void onMergeSuccess(IMergeConfig mergeConfig, IUpdateDetails mergeResult) {
        // Same fan-out for merge success; each contributor receives both the merge configuration
        // and the resulting update details.
        for (final ICmsContributor contributor : this.getPostContributors(Action.merge)) {
            try {
                contributor.onMergeSuccess(mergeConfig, mergeResult);
            } catch (RuntimeException | LinkageError e) {
                logContributorCrash(contributor, e);
            }
        }
    }
    

    @Override
    public void onRemoveFailed(IRemoveConfig config, Throwable cause) {
        for (final ICmsContributor contributor : this.getPostContributors(Action.remove)) {
            try {
                contributor.onRemoveFailed(config, cause);
            } catch (RuntimeException | LinkageError e) {
                logContributorCrash(contributor, e);
            }
        }
    }

    @Override
    public void onRemoveSuccess(IRemoveConfig details) {
        for (final ICmsContributor contributor : this.getPostContributors(Action.remove)) {
            try {
                contributor.onRemoveSuccess(details);
            } catch (RuntimeException | LinkageError e) {
                logContributorCrash(contributor, e);
            }
        }
    }

    @Override
    public void onRevertFailed(IRevertConfig config, Throwable cause) {
        for (final ICmsContributor contributor : this.getPostContributors(Action.revert)) {
            try {
                contributor.onRevertFailed(config, cause);
            } catch (RuntimeException | LinkageError e) {
                logContributorCrash(contributor, e);
            }
        }
    }

    @Override
    public void onRevertSuccess(IRevertResult result) {
        for (final ICmsContributor contributor : this.getPostContributors(Action.revert)) {
            try {
                contributor.onRevertSuccess(result);
            } catch (RuntimeException | LinkageError e) {
                logContributorCrash(contributor, e);
            }
        }
    }

    @Override
    public void onUpdateFailed(IUpdateConfig config, Throwable cause) {
        for (final ICmsContributor contributor : this.getPostContributors(Action.update)) {
            try {
                contributor.onUpdateFailed(config, cause);
            } catch (RuntimeException | LinkageError e) {
                logContributorCrash(contributor, e);
            }
        }
    }

    @Override
    public void onUpdateSuccess(IUpdateDetails updateResult) {
        for (final ICmsContributor contributor : this.getPostContributors(Action.update)) {
            try {
                contributor.onUpdateSuccess(updateResult);
            } catch (RuntimeException | LinkageError e) {
                logContributorCrash(contributor, e);
            }
        }
    }

    /**
     * Remove given contributor.
     * 
     * @param contributor the contributor to remove
     */
    public void removeContributor(ICmsContributor contributor){
        // Removes only the id-to-contributor entry. The id stays in every order and is skipped at
        // dispatch until removeFromOrder is called. If the same id is registered again, it keeps
        // its old position, because addContrib does not add ids that are already listed.
        this.contributors.remove(contributor.getId());
    }

    /**
     * Drops the id from the pre and post order of every action, deleting any action's list that
     * becomes empty.
     */
    public void removeFromOrder(String contribId) {
        for (final Action action : Action.values()) {
            this.removeContribId(action, contribId);
        }
    }

    @Override
    public void saveTo(Map<String, String> properties) {
        // The early return checks only the add pre order. When it is empty, nothing is written,
        // even if other actions have orders.
        if (this.getPreOrder(Action.add).isEmpty()) {
            return;// only save if existing
        }
        // Writes both keys for every action, using an empty string when an action has no list.
        // loadFrom ignores empty values, so such an action reloads with no order.
        for (final Action action : Action.values()) {
            StringBuilder builder = new StringBuilder();
            // Joins ids with ";" and puts no separator before the first one. For example, [a, b,
            // c] becomes "a;b;c", the form loadFrom splits back into a list.
            for (final String id : this.getPreOrder(action)) {
                if (builder.length() > 0) {
                    builder.append(";");
                }
                builder.append(id);
            }
            properties.put(action.name().concat(":pre"), builder.toString());
            builder = new StringBuilder();
            for (final String id : this.getPostOrder(action)) {
                if (builder.length() > 0) {
                    builder.append(";");
                }
                builder.append(id);
            }
            properties.put(action.name().concat(":post"), builder.toString());
        }
    }

    /**
     * Set the post dispatch order for runtime contributors.
     * <p>
     * This is the order in which they must be sent the
     * {@link ICmsContributor#onAddFailed(IAddConfig, Throwable)}
     * {@link ICmsContributor#onAddSuccess(IAddResult)}
     * {@link ICmsContributor#onCommitFailed(ICommitConfig, Throwable)}
     * {@link ICmsContributor#onCommitSuccess(ICommitResult)}
     * {@link ICmsContributor#onGetLockFailed(IGetLockConfig, Throwable)}
     * {@link ICmsContributor#onGetLockSuccess(IGetLockResult)}
     * {@link ICmsContributor#onMergeFailed(IMergeConfig, Throwable)}
     * {@link ICmsContributor#onMergeSuccess(IMergeConfig, IUpdateDetails)}
     * {@link ICmsContributor#onRemoveFailed(IRemoveConfig, Throwable)}
     * {@link ICmsContributor#onRemoveSuccess(IRemoveConfig)}
     * {@link ICmsContributor#onRevertFailed(IRevertConfig, Throwable)}
     * {@link ICmsContributor#onRevertSuccess(IRevertResult)}
     * {@link ICmsContributor#onUpdateFailed(IUpdateConfig, Throwable)}
     * {@link ICmsContributor#onUpdateSuccess(IUpdateDetails)}
     * 
     * @param action the requested action
     * @param ids the ordered list of contributor for the given action
     */
    public void setPostOrder(Action action, List<String> ids) {
        // Stores the given list itself, not a copy, so later addContributor and removeFromOrder
        // calls modify that list in place. A null list is treated as no order by
        // getPostContributors and replaced by a new list on the next registration.
        this.sortPostOrder.put(action, ids);
    }

    /**
     * Set the pre dispatch order for runtime contributors.
     * <p>
     * This is the order in which they must be sent the
     * {@link ICmsContributor#configAdd(IModelioProgress, IAddConfig)},
     * {@link ICmsContributor#configCommit(IModelioProgress, ICommitConfig)},
     * {@link ICmsContributor#configGetLock(IModelioProgress, IGetLockConfig)},
     * {@link ICmsContributor#configMerge(IModelioProgress, IMergeConfig)},
     * {@link ICmsContributor#configRemove(IModelioProgress, IRemoveConfig)},
     * {@link ICmsContributor#configRevert(IModelioProgress, IRevertConfig)},
     * {@link ICmsContributor#configUpdate(IModelioProgress, IUpdateConfig)}.
     * 
     * @param action the requested action
     * @param ids the ordered list of contributor for the given action
     */
    public void setPreOrder(Action action, List<String> ids) {
        // Stores the list by reference, like setPostOrder. The same in-place updates apply to the
        // pre order.
        this.sortPreOrder.put(action, ids);
    }

    /**
     * The new id is appended to the pre list but inserted at the front of the post list, so
     * notifications run in reverse registration order. For example, registering A then B gives pre
     * [A, B] and post [B, A]. An id already present keeps its place, so an order loaded beforehand
     * survives registration.
     */
    private void addContrib(Action category, ICmsContributor contributor) {
        List<String> list = this.sortPreOrder.get(category);
        if (list == null) {
            list = new ArrayList<>();
            this.sortPreOrder.put(category, list);
        }
        if (!list.contains(contributor.getId())) {
            list.add(contributor.getId());
        }

        List<String> postList = this.sortPostOrder.get(category);
        if (postList == null) {
            postList = new ArrayList<>();
            this.sortPostOrder.put(category, postList);
        }
        if (!postList.contains(contributor.getId())) {
            postList.add(0, contributor.getId());
        }
    }

    /**
     * Resolves ids to contributors in list order into a new list, skipping ids with no registered
     * contributor.
     */
    private List<ICmsContributor> getContributors(List<String> ids) {
        List<ICmsContributor> newContribs = new ArrayList<>(ids.size());
        for (final String id : ids) {
            final ICmsContributor contributor = this.getContributor(id);
            if (contributor != null) {
                newContribs.add(contributor);
            }
        }
        return newContribs;
    }

    /**
     * Logs only the throwable, as a warning; the contributor argument is not written to the log.
     */
    private void logContributorCrash(ICmsContributor contributor, Throwable e) {
        ProjectSvn.LOG.warning(e);
    }

    /**
     * List.remove(Object) drops only the first occurrence of the id. An action's entry is removed
     * once its list is empty, so the getters return an empty list and saveTo's check on the add
     * pre order sees it as empty.
     */
    private void removeContribId(Action category, String contribId) {
        List<String> list = this.sortPreOrder.get(category);
        if (list != null) {
            list.remove(contribId);
            if (list.isEmpty()) {
                this.sortPreOrder.remove(category);
            }
        }
        list = this.sortPostOrder.get(category);
        if (list != null) {
            list.remove(contribId);
            if (list.isEmpty()) {
                this.sortPostOrder.remove(category);
            }
        }
    }
}
